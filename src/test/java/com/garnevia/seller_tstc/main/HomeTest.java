/*
 * These Robolectric tests drive MainActivity as shop01 against the server from AppHost.server().
 * They check the three statistics pages, the start-grab toggle, push refreshes, and how buttons
 * and tabs switch the pager and load URLs into the order and account web views. start() records
 * each activity controller so tearDown can destroy it. main() waits with AppHost.settle until all
 * three statistics pages show their figures. stat() finds a pager page by the tag
 * FragmentPagerAdapter gives it, and text() returns "" for a missing page, so wait conditions can
 * poll before pages exist.
 */
package com.garnevia.seller_tstc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnevia.seller_tstc.AppHost;
import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.MainActivity;
import com.garnevia.seller_tstc.Push.PushService;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.main.home.SearchActivity;
import com.igexin.sdk.GTIntentService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home statistics, their lists, taking orders, order search, the orders and account pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Figures in FIGURES order: order count, then three amounts. The today page and the this-month
     * page are both expected to show these for shop01.
     */
    private static final String[] TODAY = {"3", "¥77.50", "¥37.50", "¥40.00"};
    private static final String[] LAST_MONTH = {"11", "¥255.50", "¥247.50", "¥8.00"};
    /**
     * assertFigures pairs these ids with expected values by index, so the order here must match
     * TODAY and LAST_MONTH.
     */
    private static final int[] FIGURES = {R.id.ordernum, R.id.accountnum, R.id.settled, R.id.nosettled};
    /**
     * These buttons appear on every statistics page. lastMonthButtonsFollowTypeFlag expects them
     * to be hidden only on the last-month page for shop02.
     */
    private static final int[] BUTTONS = {R.id.btn_check_orderlist, R.id.btn_check_accountlist, R.id.btn_check_settled};

    private Context app;
    /**
     * Holds every controller made by start() so tearDown can end each one.
     * refreshPushUpdatesTodayAndThisMonth removes the first controller and destroys it itself, so
     * it is not destroyed twice.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
        // lastMonthButtonsFollowTypeFlag overwrites this with shop02 and different flag values
        // before it starts its activity.
        AppHost.saveLogin(app, "shop01", 11L, 1001L, "星河停车场", "on", true, false);
        MyApplication.selectType = null; // a fresh process
        MyApplication.orderType = null;
    }

    @After
    public void tearDown() {
        // Taking each activity through pause, stop and destroy in lifecycle order keeps any
        // activity from outliving its test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }


    private <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start, resume and makes the activity visible, so its fragments and
        // views exist on return.
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        started.add(c);
        return c.get();
    }

    /** MainActivity with shop01's statistics arrived on all three pages. */
    private MainActivity main() {
        MainActivity main = start(MainActivity.class);
        // Each check stays false while its page has no view, because text() gives "" for a null
        // root. The this-month page is only required to differ from "0".
        AppHost.settle(() -> text(stat(main, 0), R.id.ordernum).equals("3")
                && text(stat(main, 2), R.id.ordernum).equals("11") && !text(stat(main, 1), R.id.ordernum).equals("0"));
        return main;
    }

    private static <T extends Fragment> T page(Activity main, Class<T> type) {
        // The first fragment of the requested class wins. If none is attached, the test fails with
        // the class's simple name.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of statistics page 0 (today), 1 (this month) or 2 (last month). */
    private static View stat(Activity main, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // this looks up the page that is currently instantiated.
        Fragment f = page(main, HomeFragment.class).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_viewpager + ":" + position);
        return f == null || f.getView() == null ? null : f.getView();
    }

    private static String text(View root, int id) {
        // A null root yields "" instead of throwing, which lets settle conditions poll before a
        // page has been created.
        return root == null ? "" : ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertFigures(View page, String... expected) {
        // expected must hold at least as many values as FIGURES has ids (four).
        for (int i = 0; i < FIGURES.length; i++) assertEquals(expected[i], text(page, FIGURES[i]));
    }

    private static String url(Fragment f) {
        // Robolectric's WebView shadow records the last URL passed to loadUrl. The page is never
        // fetched.
        return shadowOf((WebView) f.getView().findViewById(R.id.wv)).getLastLoadedUrl();
    }

    private static int currentPage(Activity main) {
        // Page index 0 is home, 1 is orders and 2 is account, as the tab tests assert.
        return ((ViewPager) main.findViewById(R.id.MyViewPager)).getCurrentItem();
    }

    @Test
    public void statisticsShowTheServersFigures() {
        MainActivity main = main();
        assertFigures(stat(main, 0), TODAY);
        assertFigures(stat(main, 1), TODAY);
        assertFigures(stat(main, 2), LAST_MONTH);
        for (int id : BUTTONS) assertEquals(View.VISIBLE, stat(main, 2).findViewById(id).getVisibility());
    }

    @Test
    public void lastMonthButtonsFollowTypeFlag() {
        // shop02 is saved with "off" and both booleans false. With these values the last-month
        // page hides its buttons while the today page keeps them.
        AppHost.saveLogin(app, "shop02", 12L, 1002L, "海湾停车场", "off", false, false);
        MainActivity main = start(MainActivity.class);
        // Waits for page 2 to exist and for its settled button to be gone, before the loop below
        // reads both pages.
        AppHost.settle(() -> stat(main, 2) != null
                && stat(main, 2).findViewById(R.id.btn_check_settled).getVisibility() == View.GONE);
        for (int id : BUTTONS) {
            assertEquals(View.GONE, stat(main, 2).findViewById(id).getVisibility());
            assertEquals(View.VISIBLE, stat(main, 0).findViewById(id).getVisibility());
        }
        // shop02 has no last-month data, so each amount is formatted from zero as ¥0.00.
        assertFigures(stat(main, 2), "0", "¥0.00", "¥0.00", "¥0.00");
    }

    private void push(String json) {
        // The JSON goes in as bytes under the push SDK's payload extra. create().handleIntent()
        // runs the service's handler synchronously on the test thread.
        Intent intent = new Intent(app, PushService.class).putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes());
        Robolectric.buildIntentService(PushService.class, intent).create().handleIntent();
    }

    @Test
    public void refreshPushUpdatesTodayAndThisMonth() {
        // the figures of a main screen closed before are no longer updated
        View closedToday = stat(main(), 0);
        // This main screen is closed before the push, and its today view is kept to show later
        // that it stays at TODAY.
        started.remove(0).pause().stop().destroy();
        MainActivity main = main();
        // A type 1 payload carries only order counts. Today becomes 4 and this month 9, while the
        // amounts keep their earlier values.
        push("{\"status\":\"refresh\",\"type\":1,\"todayOrderCountAll\":4,\"currMonthOrderCountAll\":9}");
        AppHost.settle(() -> text(stat(main, 0), R.id.ordernum).equals("4"));
        assertFigures(stat(main, 0), "4", "¥77.50", "¥37.50", "¥40.00");
        assertFigures(stat(main, 1), "9", "¥77.50", "¥37.50", "¥40.00");

        // A type 2 payload carries only amounts. Each is shown with two decimals, so 90.5 becomes
        // ¥90.50 and 53 becomes ¥53.00, while the counts 4 and 9 stay.
        push("{\"status\":\"refresh\",\"type\":2,\"todayAllAmounts\":90.5,\"todayAccountAmounts\":37.5,"
                + "\"todayNoAccountAmounts\":53,\"currMonthAllAmounts\":120,\"currMonthAccountAmounts\":60.25,"
                + "\"currMonthNoAccountAmounts\":59.75}");
        AppHost.settle(() -> text(stat(main, 0), R.id.accountnum).equals("¥90.50"));
        assertFigures(stat(main, 0), "4", "¥90.50", "¥37.50", "¥53.00");
        assertFigures(stat(main, 1), "9", "¥120.00", "¥60.25", "¥59.75");
        // Neither push touches last month.
        assertFigures(stat(main, 2), LAST_MONTH);
        assertFigures(closedToday, TODAY);
    }

    @Test
    public void checkListOpensTheOrdersPageForThePeriod() {
        MainActivity main = main();
        stat(main, 2).findViewById(R.id.btn_check_orderlist).performClick();
        // A condition that is already true just lets pending posted work run once.
        AppHost.settle(() -> true);
        assertEquals(1, currentPage(main));
        // Switching the pager also checks the matching bottom tab.
        assertTrue(((RadioButton) main.findViewById(R.id.rg_main_map)).isChecked());
        // storeInfoId 1001 comes from saveLogin in setUp, and the last-month page supplies
        // state=lastMonth.
        assertEquals("http://app.example/api/order/historyList.jhtml?storeInfoId=1001&state=lastMonth",
                url(page(main, OrderFragment.class)));
    }

    @Test
    public void checkListOpensTheAccountPageForPeriodAndKind() {
        MainActivity main = main();
        stat(main, 1).findViewById(R.id.btn_check_accountlist).performClick();
        AppHost.settle(() -> true);
        assertEquals(2, currentPage(main));
        assertTrue(((RadioButton) main.findViewById(R.id.rg_main_contact)).isChecked());
        assertEquals("http://seller.example/api/bill/billList.jhtml?storeInfoId=1001&state=currMonth",
                url(page(main, AccountFragment.class)));

        // The today page adds no period, so state comes out as the literal text null.
        stat(main, 0).findViewById(R.id.btn_check_settled).performClick();
        AppHost.settle(() -> true);
        assertEquals("http://seller.example/api/bill/settlementList.jhtml?storeInfoId=1001&state=null",
                url(page(main, AccountFragment.class)));
        stat(main, 2).findViewById(R.id.btn_check_settled).performClick();
        AppHost.settle(() -> true);
        assertEquals("http://seller.example/api/bill/settlementList.jhtml?storeInfoId=1001&state=lastMonth",
                url(page(main, AccountFragment.class)));
    }

    private static int icon(ImageView v) {
        // Robolectric records which drawable resource an ImageView's drawable was inflated from.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startGrabFlipsIconAndIsStar() {
        MainActivity main = main();
        ImageView start = page(main, HomeFragment.class).getView().findViewById(R.id.btn_home_start);
        assertEquals(R.drawable.btn_home_startgrab, icon(start));
        start.performClick();
        // Because the default here is true, this assertion passes only if false is actually stored
        // at this point.
        assertFalse((boolean) SharedPreferencesUtils.getParam(app, "isStar", true)); // flips when the animation ends
        // With default false, the wait ends only once true has been stored, after the animation
        // finishes.
        AppHost.settle(() -> (boolean) SharedPreferencesUtils.getParam(app, "isStar", false));
        assertEquals(R.drawable.btn_home_grab, icon(start));

        start.performClick();
        // The second click reverses the first: the stored flag returns to false and the start-grab
        // icon comes back.
        AppHost.settle(() -> !(boolean) SharedPreferencesUtils.getParam(app, "isStar", true));
        assertEquals(R.drawable.btn_home_startgrab, icon(start));
    }

    @Test
    public void searchFieldOpensOrderSearch() {
        MainActivity main = main();
        page(main, HomeFragment.class).getView().findViewById(R.id.edit_query).performClick();
        // AppHost.follow(main) yields the activity that main launched, which the next line checks
        // is SearchActivity.
        Activity search = AppHost.follow(main);
        assertTrue(search instanceof SearchActivity);
        assertEquals("http://app.example/api/order/searchIndex.jhtml?storeInfoId=1001",
                shadowOf((WebView) search.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void ordersTabLoadsTodaysOrders() {
        MainActivity main = main();
        // A tap on the orders tab alone moves the pager and loads the default orders list, which
        // has no state parameter.
        main.findViewById(R.id.rg_main_map).performClick();
        AppHost.settle(() -> true);
        assertEquals(1, currentPage(main));
        assertEquals("http://app.example/api/order/list.jhtml?storeInfoId=1001", url(page(main, OrderFragment.class)));
    }

    @Test
    public void accountTabLoadsTodaysBill() {
        MainActivity main = main();
        main.findViewById(R.id.rg_main_contact).performClick();
        AppHost.settle(() -> true);
        assertEquals(2, currentPage(main));
        assertEquals("http://seller.example/api/bill/billTodayList.jhtml?storeInfoId=1001",
                url(page(main, AccountFragment.class)));
    }

    @Test
    public void offlinePagesShowTheErrorPage() {
        // With no active network, every web page below is expected to load the bundled error asset
        // instead of its URL.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = main();
        String error = "file:///android_asset/error.html";
        assertEquals(error, url(page(main, OrderFragment.class)));
        assertEquals(error, url(page(main, AccountFragment.class)));
        // A statistics button pressed while offline still shows the error page rather than the
        // history list.
        stat(main, 1).findViewById(R.id.btn_check_orderlist).performClick();
        AppHost.settle(() -> true);
        assertEquals(error, url(page(main, OrderFragment.class)));
        // SearchActivity started directly, not through the search field, makes the same offline
        // check when it loads.
        SearchActivity search = start(SearchActivity.class);
        assertEquals(error, shadowOf((WebView) search.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
