package com.garnevia.seller_tstc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.seller_tstc.server.SellerServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import retrofit2.Retrofit;

/**
 * Runs the app the way Android would under Robolectric: the seller server stand-in on loopback with
 * the JVM proxy pointed at it, the main looper driven until the app settles, and started
 * activities launched from the intents the app sends.
 */
public final class AppHost {
    /**
     * One server for the whole JVM, shared by every test class.
     */
    private static SellerServer server;

    private AppHost() {
    }

    public static synchronized SellerServer server() {
        if (server == null) {
            server = SellerServer.start();
            SellerServer.pointAppAt(server.port());
        }
        return server;
    }

    /**
     * Sends the app's requests to another port on this machine (0: back to the server), with the
     * connections both Retrofit clients pooled to the old one dropped.
     */
    public static void pointAppAt(int port) throws Exception {
        Field api = HttpMethods.class.getDeclaredField("apiService");
        api.setAccessible(true);
        // apiService is a Retrofit proxy. Its handler holds the Retrofit, which is found below by
        // type rather than by field name.
        Object handler = Proxy.getInvocationHandler(api.get(HttpMethods.getInstance()));
        Field netApi = MyApplication.class.getDeclaredField("retrofit");
        netApi.setAccessible(true);
        List<Retrofit> clients = new ArrayList<>();
        // Static field, hence get(null).
        clients.add((Retrofit) netApi.get(null));
        for (Field f : handler.getClass().getDeclaredFields()) {
            if (f.getType() == Retrofit.class) {
                f.setAccessible(true);
                clients.add((Retrofit) f.get(handler));
            }
        }
        // Evicting pooled connections makes the next request dial the new port instead of reusing
        // a kept-alive connection.
        for (Retrofit r : clients) {
            ((OkHttpClient) r.callFactory()).connectionPool().evictAll();
        }
        // 0 means the server's own port.
        SellerServer.pointAppAt(port == 0 ? server().port() : port);
    }

    /**
     * Drops the app's in-process broadcast manager, which outlives a test as a static, so that
     * only receivers registered from now on get local broadcasts, as in a new process.
     */
    public static void newLocalBroadcasts() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The next getInstance call builds a fresh manager with no receivers.
        instance.set(null, null);
    }

    /** A loopback port nothing listens on. */
    public static int closedPort() throws Exception {
        // The system picks a free port. The socket closes on return, so nothing listens there
        // until something else binds it.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** The prefs LoginActivityModel.saveData leaves for a logged-in seller, with isStar as given. */
    public static void saveLogin(Context c, String username, long adminId, long storeInfoId,
                                 String name, String pushType, boolean pushed, boolean isStar) {
        SharedPreferencesUtils.setParam(c, "username", username);
        SharedPreferencesUtils.setParam(c, "adminId", adminId);
        SharedPreferencesUtils.setParam(c, "storeInfoId", storeInfoId);
        SharedPreferencesUtils.setParam(c, "name", name);
        SharedPreferencesUtils.setParam(c, "pushType", pushType);
        SharedPreferencesUtils.setParam(c, "ispushed", pushed);
        SharedPreferencesUtils.setParam(c, "isStar", isStar);
    }

    /** Drives the main looper (and its clock) until the condition holds; fails after 20 s. */
    public static void settle(BooleanSupplier until) {
        // Wall-clock deadline of 20000 ms. Each round advances the looper clock 50 ms and sleeps
        // 10 ms of real time so io threads can answer.
        long deadline = System.currentTimeMillis() + 20000;
        while (!until.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("app did not settle");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the last round posted after the condition holds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and launches it as Android would. */
    public static Activity follow(Activity from) {
        // An array serves as a holder, because the lambda cannot assign a local.
        final Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return launch(next[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            // Needs an explicit intent; its component names the activity class.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // GONE or INVISIBLE hides the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must be laid out; a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Written under basedir, else the working directory; target must already exist.
        File out = new File(System.getProperty("basedir", "."), "target/" + name);
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
