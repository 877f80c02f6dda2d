// Stand-in for the Getui (个推) push SDK's com.igexin.sdk.GTIntentService, which no registry serves.
// The SDK talks to the app by starting this service; an intent carrying
//   EXTRA_CLIENT_ID (String)  -> onReceiveServicePid, onReceiveClientId, onReceiveOnlineState(true)
//   EXTRA_PAYLOAD   (byte[])  -> onReceiveMessageData, only while PushManager.isPushTurnedOn
// so starting the service with EXTRA_PAYLOAD is how a push (透传消息) arrives.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public static final String EXTRA_CLIENT_ID = "com.igexin.sdk.extra.CLIENT_ID";
    public static final String EXTRA_PAYLOAD = "com.igexin.sdk.extra.PAYLOAD";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return; // a restarted service gets no intent
        }
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (clientId != null) {
            onReceiveServicePid(this, Process.myPid());
            onReceiveClientId(this, clientId);
            onReceiveOnlineState(this, true);
        }
        byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
        if (payload != null && PushManager.getInstance().isPushTurnedOn(this)) {
            onReceiveMessageData(this, new GTTransmitMessage(payload));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    /**
     * Never called by this stub; the real SDK delivers command results through it.
     */
    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
