/*
 * These Robolectric tests cover the settings page in MainActivity, the change-password, feedback,
 * help and SetActivity screens, update checks with their download, and failing requests.
 * settings() logs shop01 in through the real login flow and then opens the settings tab. toasted()
 * waits until the latest toast shows the given text, because most results arrive from the server
 * later. Tests check what the app sent through the SellerServer kept from setUp, using sessionOf,
 * lastUri and lastFeedback. withFailingServer points the app at a local server that answers every
 * request with status 500, then points it back at the normal server.
 */
package com.garnevia.seller_tstc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnevia.seller_tstc.AppHost;
import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.Login.LoginActivity;
import com.garnevia.seller_tstc.MainActivity;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.StartLoginMainTest;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.autoUpdate.DownloadServer;
import com.garnevia.seller_tstc.main.setting.ChangePswActivity;
import com.garnevia.seller_tstc.main.setting.FeedbackActivity;
import com.garnevia.seller_tstc.main.message.SetActivity;
import com.garnevia.seller_tstc.main.setting.HelpActivity;
import com.garnevia.seller_tstc.server.SellerServer;
import com.igexin.sdk.PushManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Settings, change password, feedback, help. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SellerServer server;
    private Application app;

    @Before
    public void setUp() {
        // The server is kept so tests can check the sessions and requests it recorded.
        server = AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs shop01 in through the app and shows the settings page of the main screen. */
    private Activity settings() {
        Activity main = StartLoginMainTest.logIn(app, "shop01", "123456");
        // The statement tab shows the settings page within the same activity, so its views are
        // found on main.
        main.findViewById(R.id.rg_main_statement).performClick();
        return main;
    }

    private static void toasted(String text) {
        AppHost.settle(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsShowSellerOpenScreensAndLogOut() {
        Activity main = settings();
        assertEquals("星河停车场", ((TextView) main.findViewById(R.id.tv_sellername)).getText().toString());
        assertEquals("V1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        int[] rows = {R.id.rl_changepsw, R.id.rl_feedback, R.id.rl_help};
        Class<?>[] screens = {ChangePswActivity.class, FeedbackActivity.class, HelpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes each intent from the queue as it is read, so every
            // loop pass sees the screen its own row started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.btn_exit).performClick();
        assertTrue(AppHost.follow(main) instanceof LoginActivity);
        // The default "x" tells an empty stored value apart from a missing one. Logout leaves both
        // keys as "".
        assertEquals("", SharedPreferencesUtils.getParam(app, "username", "x"));
        assertEquals("", SharedPreferencesUtils.getParam(app, "password", "x"));
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        // Logging out also ends shop01's session on the server.
        assertNull(server.sessionOf("shop01"));
    }

    @Test
    public void pushSwitchCallsTheServer() {
        Activity main = settings();
        CheckBox cb = (CheckBox) main.findViewById(R.id.cb_msg);
        // The test works from either starting state. When the push is on, the first tap closes it
        // and the second opens it again.
        boolean on = cb.isChecked();
        cb.performClick();
        toasted(on ? "已关闭消息推送" : "已开启消息推送");
        cb.performClick();
        toasted(on ? "已开启消息推送" : "已关闭消息推送");
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream os = new FileOutputStream(junk)) {
            // 2048 bytes appear below as "2.0KB", that is 2048 / 1024 shown with one decimal.
            os.write(new byte[2048]);
        }
        Activity main = settings();
        TextView size = (TextView) main.findViewById(R.id.tv_cache);
        assertEquals("2.0KB", size.getText().toString());
        main.findViewById(R.id.rl_cache).performClick();
        // Clearing happens synchronously: the label and the file change before any wait.
        assertEquals("0.0KB", size.getText().toString());
        assertFalse(junk.exists());
    }

    @Test
    public void updateCheckLatestOrDialogAndDownload() {
        Activity main = settings();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // At versionCode 2 the check reports the app is current. At 1, further down, it offers an
        // update whose file is seller-2.apk.
        info.versionCode = 2;
        main.findViewById(R.id.rl_update).performClick();
        toasted("当前已是最新版本");

        // the download service SetFragment started
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(DownloadServer.class.getName()));
        // startCommand(flags 0, startId 1) runs the service once with the intent it was started
        // with.
        Robolectric.buildService(DownloadServer.class, started).create().startCommand(0, 1);

        info.versionCode = 1;
        main.findViewById(R.id.rl_update).performClick();
        AppHost.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否立即更新？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toasted("请在任务栏查看下载进度");
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager counts enqueued requests, and exactly one is expected.
        AppHost.settle(() -> shadowOf(dm).getRequestCount() == 1);
        Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        // The id is read from the query cursor so the same request can be fetched and later marked
        // failed.
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals("http://seller-app.example/apk/seller-2.apk", shadowOf(request).getUri().toString());

        // a failed download reaches InstallReceiver
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        // The completion broadcast names that download id, and the failed status leads to the
        // failure toast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        toasted("下载失败，稍后再试");
    }

    @Test
    public void changePasswordChecksAndChanges() throws Exception {
        // Admin id 11 is the same id the finally block passes to getchangePsw when it restores the
        // password.
        SharedPreferencesUtils.setParam(app, "adminId", 11L);
        ChangePswActivity screen = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
        TextView old = (TextView) screen.findViewById(R.id.et_one);
        TextView pass = (TextView) screen.findViewById(R.id.et_again);
        // Each row is old password, new password and the expected toast. All three are refused
        // locally, before any request, and the button stays clickable.
        String[][] refused = {{"", "654321", "请输入原始秘密"}, {"123456", "", "请输入新密码"},
                {"123456", "12345", "密码不能小于6位哦"}};
        for (String[] r : refused) {
            old.setText(r[0]);
            pass.setText(r[1]);
            screen.findViewById(R.id.btn_commit).performClick();
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
            assertTrue(screen.findViewById(R.id.btn_commit).isClickable());
        }
        old.setText("000000");
        pass.setText("654321");
        screen.findViewById(R.id.btn_commit).performClick();
        // The server rejects a wrong old password, and the screen stays open.
        toasted("原密码错误");
        assertFalse(screen.isFinishing());
        try {
            old.setText("123456");
            screen.findViewById(R.id.btn_commit).performClick();
            toasted("密码修改成功");
            assertTrue(screen.isFinishing());
            // The recorded changePass request must not show the new password in plain text in its
            // URI.
            assertFalse(server.lastUri("seller/changePass.jhtml").contains("654321"));
        } finally {
            // The password is changed back to 123456 directly through the network API, so other
            // tests that log in with 123456 keep working. execute() makes the call synchronously.
            MyApplication.getNetApi().getchangePsw("11", "654321", "123456").execute();
        }
    }

    @Test
    public void feedbackChecksAndSends() {
        SharedPreferencesUtils.setParam(app, "storeInfoId", 1001L);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView text = (TextView) screen.findViewById(R.id.et_feedback);
        TextView mobile = (TextView) screen.findViewById(R.id.et_photo);
        TextView limit = (TextView) screen.findViewById(R.id.tv_limit);
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入问题或意见", ShadowToast.getTextOfLatestToast());
        // An empty submission is refused with a toast, and the button stays clickable.
        assertTrue(screen.findViewById(R.id.btn_commit).isClickable());

        // two characters pasted over a longer selection
        text.setText("入口在哪里呢");
        ((EditText) text).setSelection(0, 6);
        ((EditText) text).getText().replace(0, 6, "入口");
        // The counter is recomputed after the replacement: two characters out of 200.
        assertEquals("2/200", limit.getText().toString());
        text.setText("入口难找");
        assertEquals("4/200", limit.getText().toString());
        ((EditText) text).setSelection(4);
        ((EditText) text).getText().append("\uD83D\uDE00");
        // A pasted emoji (one surrogate pair) is rejected, so the text and the counter keep their
        // earlier values.
        assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("入口难找", text.getText().toString());
        assertEquals("4/200", limit.getText().toString());

        mobile.setText("12345");
        screen.findViewById(R.id.btn_commit).performClick();
        // A five-digit number fails the phone check before anything is sent.
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        mobile.setText("13900000000");
        screen.findViewById(R.id.btn_commit).performClick();
        toasted("提交成功，感谢您的反馈");
        assertTrue(screen.isFinishing());
        // The server recorded the feedback body, and these fields must match the text and phone
        // number entered.
        assertEquals("入口难找", server.lastFeedback().get("content"));
        assertEquals("13900000000", server.lastFeedback().get("moblie"));
    }

    /** A server that answers every request with an error status and no body, while the steps run. */
    private void withFailingServer(Runnable steps) throws Exception {
        // Port 0 lets the system choose a free loopback port, which is then read back from
        // getAddress().
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", ex -> {
            // A response length of -1 sends the headers with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        AppHost.pointAppAt(failing.getAddress().getPort());
        try {
            steps.run();
        } finally {
            // pointAppAt(0) is how the tests in this document switch back to the normal server,
            // and it runs here even when a step fails.
            AppHost.pointAppAt(0);
            failing.stop(0);
        }
    }

    @Test
    public void errorStatusesAreFailedRequests() throws Exception {
        SharedPreferencesUtils.setParam(app, "storeInfoId", 1001L);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.et_feedback)).setText("入口难找");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        Activity main = settings();
        withFailingServer(() -> {
            feedback.findViewById(R.id.btn_commit).performClick();
            toasted("请求失败");
            assertFalse(feedback.isFinishing());
            for (Activity screen : new Activity[]{main, set}) {
                // Resetting is needed because the previous screen already left the same "请求失败"
                // text as the latest toast.
                ShadowToast.reset();
                screen.findViewById(R.id.cb_msg).performClick();
                toasted("请求失败");
            }
        });
    }

    @Test
    public void closedSettingsNoLongerTakeDownloadResults() throws Exception {
        AppHost.newLocalBroadcasts();
        AppHost.saveLogin(app, "shop01", 11L, 1001L, "星河停车场", "on", true, false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The wait ends once the settings page views exist inside MainActivity.
        AppHost.settle(() -> main.get().findViewById(R.id.btn_exit) != null);
        ActivityController<SetActivity> set = Robolectric.buildActivity(SetActivity.class).setup();
        main.pause().stop().destroy();
        // Both screens are destroyed before the install-result broadcast, so no toast means
        // neither still reacts to it.
        set.pause().stop().destroy();
        ShadowToast.reset();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.zhongjing.install.www").putExtra("msg", "false"));
        AppHost.settle(() -> true);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void helpPageClosesFromItsScript() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = (WebView) help.findViewById(R.id.myWebView);
        // The help page is a bundled asset, and its script is expected to call android.Finish().
        assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = app.getAssets().open("help.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("android.Finish()"));
        }
        // The object registered under the name "android" is the one the page's script reaches.
        // Calling Finish() on it directly finishes the activity.
        Object js = shadowOf(web).getJavascriptInterface("android");
        assertNotNull(js);
        ((HelpActivity.JsInterface) js).Finish();
        assertTrue(help.isFinishing());
    }
}
