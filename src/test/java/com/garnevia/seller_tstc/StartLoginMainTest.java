/*
 * Checks start-up routing, login and the main screen under Robolectric against the seller server
 * from AppHost. The static helpers handle the push registration intent first, so a client id is
 * saved, then fill in the real login screen and follow the activities it starts with
 * AppHost.follow. Start-up tests show the launcher ending on the main screen only when a saved
 * user name and this device's client id match the server's session; otherwise it ends on login.
 * Other tests check what login stores, its error toasts, and the main screen's pages, bottom bar,
 * push switch and double back press.
 */
package com.garnevia.seller_tstc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnevia.seller_tstc.Login.LoginActivity;
import com.garnevia.seller_tstc.Push.PushService;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.customview.CustomViewpager;
import com.garnevia.seller_tstc.loading.LancherActivity;
import com.garnevia.seller_tstc.main.EventResult;
import com.garnevia.seller_tstc.server.SellerServer;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginMainTest {
    /**
     * Read for the URIs the app requested and for the session stored per user.
     */
    private SellerServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** MyApplication registered the push service: handling its intent stores the client id. */
    public static void receiveClientId(Application app) {
        // The next started service is the registration intent MyApplication started; handling it
        // is what saves clientId.
        Intent i = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(PushService.class, i).create().handleIntent();
    }

    /** Logs the seller in through the login screen and returns the main screen it opens. */
    public static Activity logIn(Application app, String user, String password) {
        receiveClientId(app);
        // setup() opens the login screen fully before the fields are filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_username)).setText(user);
        ((TextView) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // follow walks the activities started after the click and returns the one the app settles
        // on.
        return AppHost.follow(login);
    }

    @Test
    public void startWithSavedLoginOpensMain() {
        // Logging in first leaves the saved login that the launcher checks.
        logIn(app, "shop01", "123456");
        Activity launcher = Robolectric.buildActivity(LancherActivity.class).setup().get();
        // The splash is the first child of the content view.
        ImageView splash = (ImageView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.loading, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertTrue(AppHost.follow(launcher) instanceof MainActivity);
        // The launcher finishes once it has routed onward.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void startOtherwiseOpensLogin() throws Exception {
        // the request fails
        AppHost.pointAppAt(AppHost.closedPort());
        try {
            Activity launcher = Robolectric.buildActivity(LancherActivity.class).setup().get();
            assertTrue(AppHost.follow(launcher) instanceof LoginActivity);
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Placed in finally, so it runs even when an assertion above fails.
            AppHost.pointAppAt(0);
        }
        logIn(app, "shop01", "123456");
        // the server says 已经登录 but no user name is saved
        SharedPreferencesUtils.setParam(app, "username", "");
        Activity launcher = Robolectric.buildActivity(LancherActivity.class).setup().get();
        assertTrue(AppHost.follow(launcher) instanceof LoginActivity);
        // user name saved but the session is another device's: 没有登录
        SharedPreferencesUtils.setParam(app, "username", "shop01");
        // The saved client id no longer matches the session the server stored for shop01 at login.
        SharedPreferencesUtils.setParam(app, "clientId", "another-device");
        launcher = Robolectric.buildActivity(LancherActivity.class).setup().get();
        assertTrue(AppHost.follow(launcher) instanceof LoginActivity);
    }

    @Test
    public void logInSavesTheSellerAndOpensMain() {
        Activity main = logIn(app, "shop01", "123456");
        assertTrue(main instanceof MainActivity);
        assertEquals("shop01", SharedPreferencesUtils.getParam(app, "username", ""));
        // the password is neither kept nor sent in the URL
        assertEquals("none", SharedPreferencesUtils.getParam(app, "password", "none"));
        // lastUri returns the latest login request URI, which must not carry the password.
        assertFalse(server.lastUri("seller/login.jhtml").contains("123456"));
        assertEquals(11L, SharedPreferencesUtils.getParam(app, "adminId", 0L));
        assertEquals(1001L, SharedPreferencesUtils.getParam(app, "storeInfoId", 0L));
        assertEquals("星河停车场", SharedPreferencesUtils.getParam(app, "name", ""));
        assertEquals("on", SharedPreferencesUtils.getParam(app, "pushType", ""));
        assertEquals(true, SharedPreferencesUtils.getParam(app, "ispushed", false));
        // A fresh login leaves the seller not taking orders.
        assertEquals(false, SharedPreferencesUtils.getParam(app, "isStar", true));
        String clientId = (String) SharedPreferencesUtils.getParam(app, "clientId", "");
        assertFalse(clientId.isEmpty());
        // Login sends the client id, and the server records it as shop01's session.
        assertEquals(clientId, server.sessionOf("shop01"));
    }

    @Test
    public void logInRefusesEmptyFieldsAndToastsTheServerError() {
        // Without this the login request would have no client id to send.
        receiveClientId(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView user = (TextView) login.findViewById(R.id.et_login_username);
        TextView pwd = (TextView) login.findViewById(R.id.et_login_pwd);
        user.setText("shop01");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请正确输入用户名或密码", ShadowToast.getTextOfLatestToast());
        // A refused empty field leaves the button clickable for the next try.
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
        // a request for the empty password would be answered 密码错误 before this one
        user.setText("nobody");
        pwd.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Two toasts by now: the empty-field one and the server's reply.
        AppHost.settle(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        user.setText("shop01");
        pwd.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.settle(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // No screen is opened and no user name is saved after the failures.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("none", SharedPreferencesUtils.getParam(app, "username", "none"));
    }

    @Test
    public void mainScreenPagesBarBackAndPush() {
        // Push is turned off first, so the next assertion shows that logging in turns it back on.
        PushManager.getInstance().turnOffPush(app);
        MainActivity main = (MainActivity) logIn(app, "shop01", "123456");
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
        CustomViewpager pager = (CustomViewpager) main.findViewById(R.id.MyViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] buttons = {R.id.rg_main_home, R.id.rg_main_map, R.id.rg_main_contact, R.id.rg_main_statement};
        // Going from the last button to the first means each click changes the page, ending on
        // page 0.
        for (int i = buttons.length - 1; i >= 0; i--) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        // The static call switches to the statement page, which checks its radio button.
        MainActivity.setCurrentPage(MainActivity.CURRENT_INDEX04, "today", "", 1001L);
        assertTrue(((RadioButton) main.findViewById(R.id.rg_main_statement)).isChecked());

        View bar = main.findViewById(R.id.ll_bottom_tab);
        // A new EventResult is not visible by default, so posting it hides the bar;
        // setVisible(true) shows it again.
        EventResult hide = new EventResult();
        EventBus.getDefault().post(hide);
        assertEquals(View.GONE, bar.getVisibility());
        EventResult show = new EventResult();
        show.setVisible(true);
        EventBus.getDefault().post(show);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Resetting the toasts means the next read sees only the back-press toast.
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出商家App", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press with no time elapsed finishes the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
