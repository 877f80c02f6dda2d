// Stand-in for the Getui (个推) push SDK's com.igexin.sdk.PushManager, which no registry serves.
// Only the members the app calls. The on/off state and the client id are kept in a SharedPreferences
// file of its own ("igexin_push"); registering starts the app's GTIntentService with the client id.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "igexin_push";
    private static final String KEY_ON = "push_on";
    private static final String KEY_CLIENT_ID = "client_id";

    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * The real SDK starts its own service here (userServiceClass, or its default one when null);
     * in this stand-in the push channel is the registered GTIntentService itself.
     */
    public void initialize(Context context, Class<?> userServiceClass) {
    }

    /**
     * Hands the service this device's client id (made once, then kept): starts it with
     * {@link GTIntentService#EXTRA_CLIENT_ID}.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        SharedPreferences sp = prefs(context);
        String clientId = sp.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        context.startService(intent);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_ON, true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_ON, false).apply();
    }

    /** Push is on until turned off, as with the real SDK after initialize. */
    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_ON, true);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
