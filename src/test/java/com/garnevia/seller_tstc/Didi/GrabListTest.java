/*
 * Robolectric tests of the grab-request list. They cover the today and history tabs, month paging
 * by arrows and the popup menu, pull-to-refresh and load-more, row actions (call, voice playback,
 * order view) and the order detail page. setUp makes sure the shared SellerServer runs with the
 * app pointed at it, and saves a logged-in shop01. start records each ActivityController so that
 * tearDown can wind it down. Helpers find the shown tab's fragment page, its RecyclerView and a
 * row by customer nickname. settle drives the looper until the progress dialog has closed and a
 * condition holds, because every page load is asynchronous.
 */
package com.garnevia.seller_tstc.Didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnevia.seller_tstc.AppHost;
import com.garnevia.seller_tstc.MainActivity;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.View.ShowProgress;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** The grab-request list (today / history, months, refresh, load more, row actions) and the order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every row of a page on screen
public class GrabListTest {
    private Context app;
    /**
     * Holds the controllers built by start or by hand, so tearDown can take each one through
     * pause, stop and destroy. Activities reached through AppHost.follow or launch aren't in this
     * list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Starts the server only on the first call in this JVM and points the app at its port;
        // later tests reuse it.
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
        // Saves login prefs for shop01 with storeInfoId 1001; emptyMonthShowsNoData overwrites
        // them with shop02 to get other rows.
        AppHost.saveLogin(app, "shop01", 11L, 1001L, "星河停车场", "on", true, false);
    }

    @After
    public void tearDown() {
        ShowProgress.closeProgressDialog(); // static: a dialog left showing would outlive this test's looper
        // Winds each started activity down in lifecycle order so that none keeps running into the
        // next test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }


    private <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start and resume until it is visible.
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        started.add(c);
        return c.get();
    }

    /** The shown tab's page (DidiFragment view). */
    private static View page(Activity list) {
        for (Fragment f : ((DidiListActivity) list).getSupportFragmentManager().getFragments()) {
            // The first fragment that is added, not hidden and has a view counts as the shown tab;
            // the method throws when none matches.
            if (f.isAdded() && !f.isHidden() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page");
    }

    private static RecyclerView rows(Activity list) {
        // Looked up through page each time, so after a tab switch it reads the other fragment's
        // list.
        return page(list).findViewById(R.id.recyleView);
    }

    private static int count(Activity list) {
        // Counts the adapter's items, including any that are not laid out, unlike row, which scans
        // only attached children.
        return rows(list).getAdapter().getItemCount();
    }

    /** The row showing this customer, or null. */
    private static View row(Activity list, String nickname) {
        RecyclerView rv = rows(list);
        // Scans only the child views currently laid out, which is why the class asks for a tall
        // screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.tv_didi_list_nickname).equals(nickname)) return rv.getChildAt(i);
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends View> T view(Activity list, int id) {
        return page(list).findViewById(id);
    }

    /** Runs the app until the list's request has answered (its progress dialog closed) and the condition holds. */
    private static void settle(BooleanSupplier until) {
        // Expects a dialog to have been shown already, since getLatestDialog returns null before
        // that. The dialog check stops a condition that the previous page's rows already meet from
        // ending the wait early.
        AppHost.settle(() -> !ShadowDialog.getLatestDialog().isShowing() && until.getAsBoolean());
    }

    /** Opens the history tab and waits for this month's rows, among them this customer's. */
    private static void history(Activity list, String nickname) {
        // Tapping the history tab shows the month bar rl_open_date, which stays GONE on the today
        // tab.
        list.findViewById(R.id.btn_grab_his).performClick();
        settle(() -> view(list, R.id.rl_open_date).getVisibility() == View.VISIBLE
                && row(list, nickname) != null);
    }

    /** "yyyy年MM月" of the month that many months back. */
    private static String month(int back) {
        Calendar c = Calendar.getInstance();
        // Pins the day to the 1st before going back; in January, back 2 gives November of the
        // previous year.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -back);
        // The format matches the month label tv_didi_date and the popup menu's entries.
        return new SimpleDateFormat("yyyy年MM月").format(c.getTime());
    }

    private static void assertRow(View row, String status, String action) {
        assertEquals(status, text(row, R.id.tv_didi_list_status));
        assertEquals(action, text(row, R.id.tv_didi_list_action));
    }

    @Test
    public void grabListFromTheHomeCard() {
        MainActivity main = start(MainActivity.class);
        // The home card is the parent of the "抢单列表" title, and its first child receives the click.
        ViewGroup card = (ViewGroup) findText(main.getWindow().getDecorView(), "抢单列表").getParent();
        card.getChildAt(0).performClick();
        // follow waits for the intent MainActivity sends and launches that activity.
        Activity list = AppHost.follow(main);
        assertTrue(list instanceof DidiListActivity);
        // 王先生's row appearing means the today page has loaded.
        settle(() -> row(list, "王先生") != null);
        assertEquals(View.GONE, view(list, R.id.rl_open_date).getVisibility());
        assertRow(row(list, "张先生"), "已预订", "电话联系顾客");
        assertRow(row(list, "李女士"), "已完成", "查看订单");
        assertEquals("已取消", text(row(list, "王先生"), R.id.tv_didi_list_status));
        // A cancelled booking keeps its action view INVISIBLE rather than GONE, so the view still
        // takes its space in the row.
        assertEquals(View.INVISIBLE, row(list, "王先生").findViewById(R.id.tv_didi_list_action).getVisibility());
        assertEquals("我在东门，还有车位吗", text(row(list, "张先生"), R.id.tv_didi_list_content));
        assertEquals("8″", text(row(list, "李女士"), R.id.tv_didi_list_playTime));

        // Registers that URL with ShadowMediaPlayer as 8000 ms long, ready with no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://seller-app.example/voice/102.amr"),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        View play = row(list, "李女士").findViewById(R.id.ll_didi_list_play);
        play.performClick();
        // Child 1 of the play control is its label, which switches to "暂停" as soon as the tap is
        // handled.
        assertEquals("暂停", ((TextView) ((ViewGroup) play).getChildAt(1)).getText().toString());
        // Waits for the clip to end: at 50 ms of looper time per settle round, 8000 ms takes about
        // 160 rounds before the label returns to "播放".
        AppHost.settle(() -> ((TextView) ((ViewGroup) play).getChildAt(1)).getText().toString().equals("播放"));

        row(list, "张先生").findViewById(R.id.tv_didi_list_action).performClick();
        // getNextStartedActivity reads the intent the tap sent without launching anything.
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        // Switching to history reloads the list and shows this month's rows.
        history(list, "张先生");
        assertEquals(month(0), text(page(list), R.id.tv_didi_date));
        assertRow(row(list, "李女士"), "已完成", "查看订单");
        list.findViewById(R.id.btn_grab_today).performClick();
        // Back on the today tab, the month bar hides again.
        AppHost.settle(() -> view(list, R.id.rl_open_date).getVisibility() == View.GONE);
        assertTrue(((RadioButton) list.findViewById(R.id.btn_grab_today)).isChecked());
    }

    private static View findText(View v, String text) {
        // Depth-first search for a TextView whose whole text equals text; returns the first match,
        // or null.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void historyMonthsStopAtBothEndsAndComeFromTheMenu() {
        DidiListActivity list = start(DidiListActivity.class);
        history(list, "张先生");
        TextView back = view(list, R.id.tv_didi_back), forw = view(list, R.id.tv_didi_forw);
        // back steps toward the present, so at month(0) it changes nothing and is left disabled
        // and grey.
        back.performClick(); // already this month
        settle(() -> row(list, "张先生") != null);
        assertEquals(month(0), text(page(list), R.id.tv_didi_date));
        assertFalse(back.isClickable());
        assertTrue(forw.isClickable());
        assertEquals(app.getResources().getColor(R.color.grey_333333), back.getCurrentTextColor());

        // forw steps one month into the past; once off the current month, both arrows are enabled
        // and orange.
        forw.performClick();
        settle(() -> row(list, "朱女士") != null);
        assertEquals(month(1), text(page(list), R.id.tv_didi_date));
        // The button that moves into the past is labelled "上一月".
        assertEquals("上一月", forw.getText().toString());
        assertTrue(back.isClickable() && forw.isClickable());
        assertEquals(app.getResources().getColor(R.color.orange), back.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.orange), forw.getCurrentTextColor());

        forw.performClick();
        settle(() -> row(list, "秦先生") != null);
        // Two months back is the oldest month on offer, so this tap leaves month(2) with its
        // single row.
        forw.performClick(); // already the oldest month
        settle(() -> row(list, "秦先生") != null);
        assertEquals(month(2), text(page(list), R.id.tv_didi_date));
        assertEquals(1, count(list));
        assertFalse(forw.isClickable());
        assertEquals(app.getResources().getColor(R.color.grey_333333), forw.getCurrentTextColor());

        view(list, R.id.tv_didi_date).performClick();
        // The month menu is the latest PopupWindow the app showed; its three entries span month(0)
        // to month(2), and entry 1 is last month.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView months = menu.getContentView().findViewById(R.id.lv_pop);
        assertEquals(3, months.getAdapter().getCount());
        assertEquals(month(1), months.getAdapter().getItem(1));
        // Clicking entry 1 loads last month's rows and dismisses the menu.
        months.performItemClick(months.getChildAt(1), 1, 1);
        settle(() -> row(list, "朱女士") != null);
        assertFalse(menu.isShowing());
        assertEquals(month(1), text(page(list), R.id.tv_didi_date));
        // Last month's first page holds ten rows.
        assertEquals(10, count(list));
    }

    private static void drag(View layout, float dy) {
        // Every event shares one down time, so the layout reads them as a single gesture.
        long t = SystemClock.uptimeMillis();
        // Starts near the top for a downward drag and near the bottom for an upward one: dy -300
        // goes down at 900, moves to 870 and then 600, and lifts at 600.
        float y = dy > 0 ? 100 : 900;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    private static void scroll(Activity list, int position) {
        // Waits until the list can scroll no further that way (up for position 0, down otherwise),
        // so the next drag starts at an edge.
        rows(list).scrollToPosition(position);
        AppHost.settle(() -> !rows(list).canScrollVertically(position == 0 ? -1 : 1));
    }

    @Test
    public void pullToRefreshAndLoadMore() {
        DidiListActivity list = start(DidiListActivity.class);
        history(list, "张先生");
        // Last month has twelve rows served in pages of ten, so it shows both load-more and the
        // end of the data.
        view(list, R.id.tv_didi_forw).performClick();
        settle(() -> row(list, "朱女士") != null);
        assertEquals(10, count(list));
        View layout = page(list).findViewById(R.id.swipeLayout);

        scroll(list, 9);
        drag(layout, -300); // up at the bottom: page 2
        // The second page adds two rows, taking the count from 10 to 12.
        settle(() -> count(list) == 12);
        scroll(list, 11);
        assertRow(row(list, "孙先生"), "已完成", "查看订单");
        drag(layout, -300);
        // A third page has nothing more, so the list stays at 12 and the app shows the toast
        // "没有更多数据了".
        AppHost.settle(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(list));

        scroll(list, 0);
        drag(layout, 300); // down at the top: page 1 again
        // The "正在刷新" header shows while the first page reloads and is gone once the count is back
        // to ten.
        assertNotNull(findText(layout, "正在刷新"));
        settle(() -> count(list) == 10);
        assertNull(findText(layout, "正在刷新"));
    }

    @Test
    public void recreatedListKeepsItsTwoTabs() {
        ActivityController<DidiListActivity> c = Robolectric.buildActivity(DidiListActivity.class).setup();
        started.add(c);
        history(c.get(), "张先生");
        // recreate rebuilds the activity from its saved state while the history tab is shown.
        c.recreate();
        DidiListActivity list = c.get();
        // Restored fragments must not be joined by new ones: exactly two DidiFragments, one per
        // tab.
        assertEquals(2, list.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DidiFragment).count());
        settle(() -> row(list, "张先生") != null);
        // The history tab stays selected after recreation.
        assertEquals(View.VISIBLE, view(list, R.id.rl_open_date).getVisibility());
        list.findViewById(R.id.btn_grab_today).performClick();
        AppHost.settle(() -> view(list, R.id.rl_open_date).getVisibility() == View.GONE);
        assertTrue(((RadioButton) list.findViewById(R.id.btn_grab_today)).isChecked());
    }

    private static ViewGroup playControl(Activity list, String nickname) {
        return row(list, nickname).findViewById(R.id.ll_didi_list_play);
    }

    private static String playLabel(Activity list, String nickname) {
        return ((TextView) playControl(list, nickname).getChildAt(1)).getText().toString();
    }

    private static long playing(List<MediaPlayer> players) {
        // A clip counts as playing only while its shadow player is in the STARTED state.
        return players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).count();
    }

    @Test
    public void voiceRowsPlayOneClipAtATime() {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the app creates, so that playing can check them all.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Each clip lasts 8000 ms and takes 1000 ms of looper time to prepare, which leaves room
        // to tap again before it is ready.
        for (String clip : new String[]{"102", "115", "120"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://seller-app.example/voice/" + clip + ".amr"),
                    new ShadowMediaPlayer.MediaInfo(8000, 1000));
        }
        DidiListActivity list = start(DidiListActivity.class);
        history(list, "张先生");
        view(list, R.id.tv_didi_forw).performClick();
        // Last month's page has both the 韩女士 and 陈先生 rows.
        settle(() -> row(list, "韩女士") != null && row(list, "陈先生") != null);

        // stopped before its clip is prepared: the clip never plays
        playControl(list, "韩女士").performClick();
        // The second tap comes before the 1000 ms preparation has ended.
        playControl(list, "韩女士").performClick();
        assertEquals("播放", playLabel(list, "韩女士"));
        // Two seconds is past the preparation delay, so a clip left pending would have started by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, playing(players));

        // another row tapped while the first clip is prepared: only the second one plays
        playControl(list, "韩女士").performClick();
        // Tapping this row while 韩女士's clip is still preparing resets that row's label.
        playControl(list, "陈先生").performClick();
        assertEquals("播放", playLabel(list, "韩女士"));
        assertEquals("暂停", playLabel(list, "陈先生"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, playing(players));

        // A tap on the playing row stops it.
        playControl(list, "陈先生").performClick();
        assertEquals(0, playing(players));

        // a clip of this month plays; last month's rows then take its row: the clip stops
        view(list, R.id.tv_didi_back).performClick();
        settle(() -> row(list, "李女士") != null);
        playControl(list, "李女士").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, playing(players));
        view(list, R.id.tv_didi_forw).performClick();
        settle(() -> row(list, "韩女士") != null);
        // No player may still be STARTED, and the row now showing 韩女士 reads "播放".
        assertEquals(0, playing(players));
        assertEquals("播放", playLabel(list, "韩女士"));
    }

    @Test
    public void emptyMonthShowsNoData() {
        // shop02, with storeInfoId 1002, gets other rows: 周先生 today and an empty last month.
        AppHost.saveLogin(app, "shop02", 12L, 1002L, "海湾停车场", "off", false, false);
        DidiListActivity list = start(DidiListActivity.class);
        settle(() -> row(list, "周先生") != null);
        // The empty view stays GONE while the today page has rows.
        assertEquals(View.GONE, view(list, R.id.tv_didi_list_empty).getVisibility());
        history(list, "周先生");
        view(list, R.id.tv_didi_forw).performClick();
        settle(() -> view(list, R.id.tv_didi_list_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(page(list), R.id.tv_didi_list_empty));
        assertEquals(0, count(list));
    }

    @Test
    public void viewOrderOpensTheOrderDetail() {
        DidiListActivity list = start(DidiListActivity.class);
        // 李女士's booking is completed, so its action reads "查看订单".
        settle(() -> row(list, "李女士") != null);
        row(list, "李女士").findViewById(R.id.tv_didi_list_action).performClick();
        Activity detail = AppHost.follow(list);
        assertTrue(detail instanceof DidiActivity);
        // The detail screen loads the order page for id 102 in its WebView.
        assertEquals("http://seller-app.example/api/order/view.jhtml?id=102&from=3",
                shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void orderDetailOfflineShowsTheErrorPage() {
        // With no active network info, the device counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Launched directly with an orderId extra instead of through the list.
        Activity detail = AppHost.launch(new Intent(app, DidiActivity.class).putExtra("orderId", 102));
        // While offline, the detail screen loads the bundled error page from assets instead of the
        // order URL.
        assertEquals("file:///android_asset/error.html", shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
