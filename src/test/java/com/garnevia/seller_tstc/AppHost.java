package com.garnevia.seller_tstc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.server.SellerServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Runs the app the way Android would under Robolectric: the seller server stand-in on loopback with
 * the JVM proxy pointed at it, the main looper driven until the app settles, and started
 * activities launched from the intents the app sends.
 */
public final class AppHost {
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

    /** The prefs LoginActivityModel.saveData leaves for a logged-in seller, with isStar as given. */
    public static void saveLogin(Context c, String username, String password, long adminId, long storeInfoId,
                                 String name, String pushType, boolean pushed, boolean isStar) {
        SharedPreferencesUtils.setParam(c, "username", username);
        SharedPreferencesUtils.setParam(c, "password", password);
        SharedPreferencesUtils.setParam(c, "adminId", adminId);
        SharedPreferencesUtils.setParam(c, "storeInfoId", storeInfoId);
        SharedPreferencesUtils.setParam(c, "name", name);
        SharedPreferencesUtils.setParam(c, "pushType", pushType);
        SharedPreferencesUtils.setParam(c, "ispushed", pushed);
        SharedPreferencesUtils.setParam(c, "isStar", isStar);
    }

    /** Drives the main looper (and its clock) until the condition holds; fails after 20 s. */
    public static void settle(BooleanSupplier until) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and launches it as Android would. */
    public static Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return launch(next[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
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
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("basedir", "."), "target/" + name);
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
