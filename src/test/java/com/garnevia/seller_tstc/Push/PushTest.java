/*
 * Drives the seller app's push handling under Robolectric: each test builds a JSON payload, hands
 * it to PushService through a freshly built intent service, then checks what the app did. The
 * checks cover receipts and grab records held by the SellerServer from AppHost, broadcasts, text
 * to speech, popups, notifications and started activities. Asynchronous effects are awaited with
 * AppHost.settle polling a condition, and main-looper time is advanced with idleFor where
 * countdowns or media preparation matter. setUp and tearDown reset the static state the tests
 * share (the PushService message list, the MyApplication push bean and leftover pollers), so each
 * test starts logged in as shop01 with no pending request.
 */
package com.garnevia.seller_tstc.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnevia.seller_tstc.AppHost;
import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.Login.LoginActivity;
import com.garnevia.seller_tstc.MainActivity;
import com.garnevia.seller_tstc.Push.model.DidiPushBean;
import com.garnevia.seller_tstc.Push.model.RefreshBean;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.Constants;
import com.garnevia.seller_tstc.Utils.DIThread;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.bean.DidiResult;
import com.garnevia.seller_tstc.main.setting.ChangePswActivity;
import com.garnevia.seller_tstc.bean.Message;
import com.garnevia.seller_tstc.main.MessageEvent;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.seller_tstc.network.HttpResult;
import com.garnevia.seller_tstc.server.SellerServer;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import rx.Subscriber;

/** Push intake, grab popup, grab result. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Read for the receipts the app posts and for which store id grabbed a request.
     */
    private SellerServer server;
    private Application app;
    /**
     * Set only by startMain, so it stays null in tests that never open the main screen; tearDown
     * checks for that before destroying.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        app = RuntimeEnvironment.getApplication();
        // Pollers are stopped before the list is cleared, so no thread from an earlier test can
        // still hand out a queued request.
        stopPollers();
        PushService.msgList.clear();
        MyApplication.setDidiPushBean(null);
        // pushIntake and grabPopupAfterNotTakingOrders set isStar to false themselves after this
        // call, and grabPopup saves a second login as shop02.
        AppHost.saveLogin(app, "shop01", 11L, 1001L, "星河停车场", "on", true, true);
    }

    @After
    public void tearDown() throws Exception {
        // JUnit makes a new instance for each test, so this is non-null only when this test called
        // startMain.
        if (main != null) {
            main.destroy();
        }
        // Repeats the setUp reset so state left by this test does not reach the next one.
        stopPollers();
        PushService.msgList.clear();
        MyApplication.setDidiPushBean(null);
    }

    @Test
    public void pushIntake() {
        // MyApplication registered the service: its intent carries the client id
        Intent registered = shadowOf(app).getNextStartedService();
        // Handling the registration intent is what stores the client id that the next lines
        // compare with the prefs and MyApplication.channelId.
        handle(registered);
        String clientId = registered.getStringExtra(GTIntentService.EXTRA_CLIENT_ID);
        assertEquals(clientId, SharedPreferencesUtils.getParam(app, "clientId", ""));
        assertEquals(clientId, MyApplication.channelId);

        // With the seller not taking orders, the request is still acknowledged to the server and
        // still broadcast as mAddWindow, as the assertions below show.
        SharedPreferencesUtils.setParam(app, "isStar", false);
        // The 1234 ms offset makes this requestDate unlikely to equal one from another push, so
        // receipt() can match the receipt by it.
        long requestDate = System.currentTimeMillis() - 1234;
        push(didi(202, "voice", requestDate));
        // The receipt is posted asynchronously, so it is awaited before its fields are read.
        AppHost.settle(() -> receipt(requestDate, "normal_notify") != null);
        assertEquals("guest202", receipt(requestDate, "normal_notify").get("username"));
        AppHost.settle(() -> broadcast(Constants.mAddWindow) != null);
        // The broadcast carries the parsed DidiPushBean in "base"; 202 traces back to didi(202,
        // ...).
        assertEquals(202, ((DidiPushBean) broadcast(Constants.mAddWindow).getSerializableExtra("base")).positionRecordId);
    }

    @Test
    public void pushStatusKinds() {
        // A one-element array lets the anonymous receiver hand the intent back, since a captured
        // local must be effectively final.
        Intent[] refresh = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh[0] = intent;
            }
        }, new IntentFilter("com.sslSeller.refresh.www"));
        // The two numbers come back through RefreshBean's getters as 4 and 90.5.
        push("{\"status\":\"refresh\",\"todayOrderCountAll\":4,\"todayAllAmounts\":90.5}");
        AppHost.settle(() -> refresh[0] != null);
        RefreshBean bean = (RefreshBean) refresh[0].getSerializableExtra("base");
        assertEquals(4, bean.getTodayOrderCountAll());
        // A delta of 0 asks for exact equality, which holds because 90.5 is exactly representable
        // as a double.
        assertEquals(90.5, bean.getTodayAllAmounts(), 0);

        push("{\"status\":\"play\",\"amount\":12.5}");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not report initialization by itself; calling the stored listener with
        // SUCCESS is what lets the app speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The amount 12.5 is spoken with two decimals, as 12.50.
        assertEquals("成功收款12.50元", shadowOf(tts).getLastSpokenText());

        push("{\"status\":\"refuse\"}");
        // The default "x" tells a value cleared to "" apart from a key that is absent.
        assertEquals("", SharedPreferencesUtils.getParam(app, "username", "x"));
        assertEquals("", SharedPreferencesUtils.getParam(app, "password", "x"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void grabPopup() {
        // Store id 1002 makes grabbedBy(201) == 1002 identify this seller's grab, distinct from
        // shop01's 1001 used further down.
        AppHost.saveLogin(app, "shop02", 12L, 1002L, "海湾停车场", "on", true, true);
        startMain();
        long requestDate = System.currentTimeMillis();
        // A "text" request puts the question into content, so the text pane shows and the audio
        // pane is gone.
        push(didi(201, "text", requestDate));
        PopupWindow popup = popupShowing();
        View view = popup.getContentView();
        assertEquals("赵先生", text(view, R.id.tv_pop_nickname));
        assertEquals("现在还有车位吗？", text(view, R.id.tv_pop_content));
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_pop_content_text).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_pop_content_audio).getVisibility());

        // Grabbing closes the request popup and opens the countdown popup, which becomes the
        // latest popup window.
        view.findViewById(R.id.btn_pop_grab).performClick();
        assertFalse(popup.isShowing());
        PopupWindow countdown = shadowOf(app).getLatestPopupWindow();
        assertTrue(countdown.isShowing());
        assertNotNull(countdown.getContentView().findViewById(R.id.iv_countdown));
        // Cancelling the countdown only closes it: the settle below still sees the grab recorded
        // for 1002 and a grab_notify receipt.
        countdown.getContentView().findViewById(R.id.btn_pop_cancel).performClick();
        assertFalse(countdown.isShowing());
        AppHost.settle(() -> server.grabbedBy(201) == 1002 && receipt(requestDate, "grab_notify") != null);

        // the same request grabbed again, here by shop01: the server refuses it
        HttpResult[] second = new HttpResult[1];
        // The second grab goes straight through HttpMethods rather than the UI, so its HttpResult
        // can be read.
        HttpMethods.getInstance().getDidi(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult result) {
                second[0] = result;
            }
        }, "guest201", 1001L, "u201", 201, requestDate, "113.9", "22.5", 1001L, "a201");
        AppHost.settle(() -> second[0] != null);
        assertEquals("error", second[0].getMessage().getType());
        assertEquals("该订单已被抢", second[0].getMessage().getContent());
        // The first grab stands: the refused second one leaves the owner at 1002.
        assertEquals(1002, server.grabbedBy(201));
    }

    @Test
    public void grabPopupVoiceCancelAndTimeout() {
        // MediaInfo(5000, 1000) gives the voice file a 5000 ms duration and a 1000 ms preparation
        // delay, so idling 2 s below is enough for preparation to finish.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://seller-app.example/voice/202.amr"),
                new ShadowMediaPlayer.MediaInfo(5000, 1000));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer the app creates, in order: index 0 is the first play, index 1
        // the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        startMain();
        push(didi(202, "voice", System.currentTimeMillis()));
        PopupWindow popup = popupShowing();
        View view = popup.getContentView();
        // voiceTime 5 from the payload is shown as 5 followed by the seconds mark.
        assertEquals("5″", text(view, R.id.tv_pop_time));
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_pop_content_audio).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_pop_content_text).getVisibility());
        ImageView play = (ImageView) view.findViewById(R.id.btn_pop_play);
        play.performClick();
        assertEquals(R.drawable.btn_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The second click comes before the 1000 ms preparation has elapsed, and the icon returns
        // to play.
        play.performClick();
        assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // stopped while still being prepared: released, it never starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds is past the preparation delay, so a player that had not been released would
        // have moved on from preparing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // stopped while playing: released
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        view.findViewById(R.id.btn_pop_cancel).performClick();
        assertFalse(popup.isShowing());
        // Cancelling also clears the pending bean, so a later push is treated as a new request.
        assertNull(MyApplication.getPushBean());

        // a request older than 57 s: grabbing it shows the timeout result, no request is sent
        push(didi(202, "voice", System.currentTimeMillis() - 60000));
        PopupWindow late = popupShowing();
        late.getContentView().findViewById(R.id.btn_pop_grab).performClick();
        PopupWindow result = popupShowing();
        // The result popup reads its text from the didi_error string resource.
        assertEquals(app.getString(R.string.didi_error), text(result.getContentView(), R.id.tv_pop_promote));
        assertEquals("我知道了", text(result.getContentView(), R.id.tv_pop_know));
        // 0 means no grab was recorded for 202.
        assertEquals(0, server.grabbedBy(202));
    }

    @Test
    public void grabPopupInBackgroundIsNotification() {
        startMain();
        // Pausing and stopping puts the main screen in the background, so the request arrives as a
        // notification.
        main.pause().stop();
        long requestDate = System.currentTimeMillis();
        push(didi(202, "text", requestDate));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the request's positionRecordId, 202.
        AppHost.settle(() -> shadowOf(nm).getNotification(202) != null);
        Notification n = shadowOf(nm).getNotification(202);
        assertEquals("有新的抢单消息", shadowOf(n).getContentTitle());
        assertEquals("现在还有车位吗？", shadowOf(n).getContentText());
        // The notification sound is the app's raw sound resource, addressed by an android.resource
        // URI.
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.sound), n.sound);

        // the countdown runs out: the notification closes and, back on the main screen through the
        // recent apps, the next request pops up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertNull(shadowOf(nm).getNotification(202));
        // Restarting and resuming brings the main screen back to the foreground.
        main.restart().resume();
        push(didi(201, "text", requestDate));
        PopupWindow popup = popupShowing();
        assertEquals("赵先生", text(popup.getContentView(), R.id.tv_pop_nickname));
        popup.getContentView().findViewById(R.id.btn_pop_cancel).performClick();

        // off the main screen: a notification too
        main.pause().stop();
        // With another screen on top and main stopped, the request again becomes a notification.
        ActivityController<ChangePswActivity> other = Robolectric.buildActivity(ChangePswActivity.class).setup();
        push(didi(201, "voice", requestDate));
        AppHost.settle(() -> shadowOf(nm).getNotification(201) != null);
        // A voice request shows a fixed label as the notification text instead of its content.
        assertEquals("语音", shadowOf(shadowOf(nm).getNotification(201)).getContentText());
        // The latest popup is the one cancelled above; no new popup opens for this request.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        // Only this activity is torn down here; tearDown destroys main.
        other.pause().stop().destroy();
    }

    @Test
    public void grabPopupWaitsForTheNextMainScreen() {
        startMain();
        push(didi(201, "text", System.currentTimeMillis()));
        // taken by the receiver for the main screen, which closes before its popup shows
        AppHost.settle(() -> SharedPreferencesUtils.getParam(app, "msgId", 0).equals(201));
        main.pause().stop().destroy();
        // Two seconds of main-looper time let any delayed popup post before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getLatestPopupWindow());
        // the request is still current and pops up on the next main screen
        startMain();
        assertEquals("赵先生", text(popupShowing().getContentView(), R.id.tv_pop_nickname));
    }

    @Test
    public void grabPopupAfterNotTakingOrders() {
        SharedPreferencesUtils.setParam(app, "isStar", false);
        startMain();
        push(didi(202, "text", System.currentTimeMillis()));
        // handed out, then released by the receiver
        AppHost.settle(() -> broadcast(Constants.mAddWindow) != null && MyApplication.getPushBean() == null);
        // The request was released without any popup being created.
        assertNull(shadowOf(app).getLatestPopupWindow());

        // the seller starts taking orders: the next request pops up
        main.get().findViewById(R.id.btn_home_start).performClick();
        // The cast unboxes the Object that getParam returns; the wait ends once the click has
        // stored isStar as true.
        AppHost.settle(() -> (boolean) SharedPreferencesUtils.getParam(app, "isStar", false));
        push(didi(201, "text", System.currentTimeMillis()));
        assertEquals("赵先生", text(popupShowing().getContentView(), R.id.tv_pop_nickname));
    }

    @Test
    public void grabResult() {
        startMain();
        // The result goes out through app.sendBroadcast with the DidiResult in "base"; status
        // "enable" together with a phone number turns the button into a call action.
        app.sendBroadcast(new Intent("com.sslSeller.didiresult.www").putExtra("base",
                result("success", "抢单成功", "{\"status\":\"enable\",\"phone\":\"13800000011\"}")));
        PopupWindow popup = popupShowing();
        TextView know = (TextView) popup.getContentView().findViewById(R.id.tv_pop_know);
        assertEquals("电话联系顾客", know.getText().toString());
        know.performClick();
        // The call intent is started from the main screen, with a tel: URI built from the result's
        // phone number.
        Intent call = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000011", call.getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void grabResultFailures() {
        startMain();
        // An error result with status "disable" shows the server's text and a different button
        // label.
        app.sendBroadcast(new Intent("com.sslSeller.didiresult.www").putExtra("base",
                result("error", "订单已被其他商家抢走", "{\"status\":\"disable\"}")));
        PopupWindow popup = popupShowing();
        assertEquals("订单已被其他商家抢走", text(popup.getContentView(), R.id.tv_pop_promote));
        assertEquals("下次，一定是我的", text(popup.getContentView(), R.id.tv_pop_know));
        popup.getContentView().findViewById(R.id.tv_pop_know).performClick();
        assertFalse(popup.isShowing());
        // Pressing the button in this case only closes the popup; no call is placed.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        Message message = new Message();
        message.setType("error");
        message.setContent("网络异常");
        MessageEvent event = new MessageEvent();
        event.setMessage(message);
        // An error message posted on EventBus opens the same result dialog, here with the plain
        // acknowledgement label.
        EventBus.getDefault().post(event);
        popup = popupShowing();
        assertEquals("网络异常", text(popup.getContentView(), R.id.tv_pop_promote));
        assertEquals("我知道了", text(popup.getContentView(), R.id.tv_pop_know));
        // Dismissing first means the next popupShowing can only pass once a new popup is showing.
        popup.dismiss();

        // a grab_notice push shows the same dialog while the main screen is on top
        push("{\"status\":\"grab_notice\",\"message\":{\"type\":\"error\",\"content\":\"顾客已取消\"}}");
        popup = popupShowing();
        assertEquals("顾客已取消", text(popup.getContentView(), R.id.tv_pop_promote));
    }

    /**
     * Ends the queue pollers (Utils.DIThread) of the PushService instances made so far. They never
     * stop on their own, and one left from an earlier test would send the next request with that
     * test's context, which Robolectric hands to DidiPopReceiver.onReceive (its prefs, not ours).
     * With its context cleared a poller leaves its loop after its current 3 s wait.
     */
    private static void stopPollers() throws Exception {
        // getAllStackTraces gives a snapshot of the live threads, so pollers from every earlier
        // PushService are found.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The anonymous thread class inside DIThread cannot be named in source, so it is
            // matched by its binary name, DIThread$1.
            if (t.getClass().getName().equals(DIThread.class.getName() + "$1")) {
                // this$0 holds the anonymous thread's enclosing DIThread instance, which owns the
                // context field.
                Field outer = t.getClass().getDeclaredField("this$0");
                outer.setAccessible(true);
                Object poller = outer.get(t);
                // getDeclaredField looks only at the poller's own class, so context must be
                // declared there; otherwise setUp fails with NoSuchFieldException.
                Field context = poller.getClass().getDeclaredField("context");
                context.setAccessible(true);
                context.set(poller, null);
            }
        }
    }

    /** The latest broadcast the app sent with the action, or null. */
    private Intent broadcast(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Later matches overwrite earlier ones, so the last broadcast sent with the action is
            // returned.
            if (action.equals(i.getAction())) found = i;
        }
        return found;
    }

    private void startMain() {
        // setup() takes the activity through create, start and resume and makes it visible.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Waits until the latest popup is showing and returns it. */
    private PopupWindow popupShowing() {
        PopupWindow[] shown = new PopupWindow[1];
        // The assignment inside the lambda records the latest popup on each poll, so the one that
        // satisfied the wait is returned.
        AppHost.settle(() -> (shown[0] = shadowOf(app).getLatestPopupWindow()) != null && shown[0].isShowing());
        return shown[0];
    }

    private void push(String json) {
        // The JSON travels as bytes in EXTRA_PAYLOAD, the extra PushService reads the message
        // from.
        handle(new Intent(app, PushService.class).putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes()));
    }

    private static void handle(Intent intent) {
        // A new PushService is built for each intent, and handleIntent runs it synchronously on
        // the test thread.
        Robolectric.buildIntentService(PushService.class, intent).create().handleIntent();
    }

    /**
     * Fields are derived from the id: 201 gives username guest201, uniqueTag u201, appUniqueTag
     * a201, channelId cust-201 and one of two nicknames; "text" uses a fixed question and any
     * other type a voice file URL ending in 201.amr. shopInfoId is always 1001.
     */
    private static String didi(int id, String type, long requestDate) {
        return "{\"status\":\"didi\",\"nickname\":\"" + (id == 201 ? "赵先生" : "钱女士") + "\",\"type\":\"" + type
                + "\",\"content\":\"" + (type.equals("text") ? "现在还有车位吗？" : "http://seller-app.example/voice/" + id + ".amr")
                + "\",\"voiceTime\":5,\"requestDate\":" + requestDate + ",\"channelId\":\"cust-" + id
                + "\",\"username\":\"guest" + id + "\",\"positionRecordId\":" + id + ",\"uniqueTag\":\"u" + id
                + "\",\"appUniqueTag\":\"a" + id + "\",\"longitude\":\"113.9\",\"latitude\":\"22.5\",\"shopInfoId\":1001}";
    }

    /**
     * The result argument is inserted as raw JSON, so it must be a complete object; type and
     * content are inserted inside quotes.
     */
    private static DidiResult result(String type, String content, String result) {
        return new Gson().fromJson("{\"message\":{\"type\":\"" + type + "\",\"content\":\"" + content
                + "\"},\"result\":" + result + "}", DidiResult.class);
    }

    /**
     * Returns the first receipt whose requestDate, compared as a decimal string, and type both
     * match, or null when none has been posted yet.
     */
    private Map<String, String> receipt(long requestDate, String type) {
        for (Map<String, String> r : server.receipts()) {
            if (r.get("requestDate").equals(String.valueOf(requestDate)) && r.get("type").equals(type)) return r;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
