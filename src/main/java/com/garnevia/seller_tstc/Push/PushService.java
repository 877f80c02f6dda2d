/*
 * Handles push SDK callbacks. It records the client id the SDK assigns and turns each transmitted
 * JSON payload into an action chosen by its "status" field. Order payloads are queued in the
 * static msgList and acknowledged to the server, and refresh payloads are rebroadcast inside the
 * app. A refuse payload clears the stored login and opens LoginActivity, a grab notice may show a
 * dialog in MainActivity, and a payment is spoken aloud. msgList and its accessors are static, so
 * the queue is shared across the process.
 */
package com.garnevia.seller_tstc.Push;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.Login.LoginActivity;
import com.garnevia.seller_tstc.MainActivity;
import com.garnevia.seller_tstc.Push.model.DidiPushBean;
import com.garnevia.seller_tstc.Push.model.RefreshBean;
import com.garnevia.seller_tstc.Utils.DIThread;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.Utils.StringUtils;
import com.garnevia.seller_tstc.bean.DidiResult;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.seller_tstc.xunfei.TTS;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class PushService extends GTIntentService {

    public static ArrayList<DidiPushBean> msgList = new ArrayList<>();// 提醒队列
    public static Object myLock = new Object(); // 同步锁

    public PushService() {
        // A DIThread is started with this service as soon as the service object is built, before
        // any SDK callback runs.
        DIThread util = new DIThread(this);
        util.Start();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
    }


    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /*
     *接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        MyApplication.channelId = clientid;
        // The id is kept both in memory and in preferences under "clientId", the key
        // LoginActivityModel reads when it logs in.
        SharedPreferencesUtils.setParam(context, "clientId", clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();

        // The payload is decoded with the platform default charset. It must be a JSON object with
        // a "status" member, otherwise the JSONException is caught at the end and the message is
        // dropped. A status that matches none of the branches is ignored.
        String str = new String(payload);
        Log.e("GTIntentService", "onReceiveClientId -> " + "str = " + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.getString("status");
            if (status.equals("didi")) {

                Gson gson = new Gson();
                Log.e("test", "预备转成DidiPushBean");
                DidiPushBean didiPushBean = gson.fromJson(str, DidiPushBean.class);
                if (didiPushBean != null) {
                    Log.e("test", "添加DidiPushBean");
                    // Queueing and the receipt each have their own try, so a failure in one still
                    // lets the other run.
                    try {
                        ListAdd(didiPushBean);
                    } catch (Exception e) {
                        Log.e("test", "添加到集合报错");
                    }
                    try {
                        sendResult(context, didiPushBean.channelId, didiPushBean.username, didiPushBean.requestDate);
                    } catch (Exception e) {
                        Log.e("test", "发送回执报错");
                    }
                }

            } else if (status.equals("refresh")) {
                Gson gson = new Gson();
                Log.e("test", "预备转成refresh");
                RefreshBean refreshBean = gson.fromJson(str, RefreshBean.class);
                if (refreshBean != null) {
                    Intent go2Refresh = new Intent();
                    go2Refresh.setAction("com.sslSeller.refresh.www");
                    go2Refresh.putExtra("base", refreshBean);
                    // The broadcast goes through LocalBroadcastManager, so only receivers in this
                    // process registered for the same action string get the RefreshBean under the
                    // "base" extra.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(go2Refresh);
                }

            } else if (status.equals("refuse")) {
                Log.e("test", "收到登录消息");
                SharedPreferencesUtils.setParam(context, "username", "");
                SharedPreferencesUtils.setParam(context, "password", "");
                Intent loginInten = new Intent();
                // NEW_TASK is needed because the activity is started from a service context rather
                // than from an activity.
                loginInten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loginInten.setClass(PushService.this.getApplicationContext(), LoginActivity.class);
                startActivity(loginInten);

            } else if (status.equals("grab_notice")) {
// 响应订单中的某个订单状态已经被抢走
                Log.e("test", "预备转成didiResult");
                Gson gson = new Gson();
                DidiResult didiResult = gson.fromJson(str, DidiResult.class);
                if (didiResult != null) {
                    // The preference key is "isStar", the same key LoginActivityModel resets to
                    // false at login.
                    boolean isStart = (boolean) SharedPreferencesUtils.getParam(context, "isStar", false);
                    boolean isPush = StringUtils.isAppOnForeground(context);
                    isPush(isPush, context, isStart, didiResult);
                }

            } else if (status.equals("play")) {

                Log.e("test", "收到滴滴支付消息");
                double amount = jsonObject.getDouble("amount");
                DecimalFormat df = new DecimalFormat("#0.00");
                // The pattern "#0.00" keeps at least one integer digit and exactly two decimals,
                // so 12.5 becomes "12.50" and 0.456 becomes "0.46".
                String format = df.format(amount);
                Log.d("GTIntentService", format + "元");
                TTS tts = new TTS(context);
                tts.notifyNewMessage("成功收款" + format + "元");
                Log.d("GTIntentService", "成功收款" + format + "元");

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("test", "推送服务的异常" + e.getMessage());
        }

    }

    /*
    *服务是否推送
     */
    private void isPush(boolean isPush, Context context, boolean isStart, DidiResult didiResult) {
        // 是否开始抢单和判断app是否在前台
        if (isPush) {
            // The dialog and vibration happen only when three things hold: the app is in the
            // foreground, isStar is true, and MainActivity is the top activity by class name. In
            // every other case the result is not shown.
            if (isStart) {
                String topActivityName = StringUtils.getTopActivityName(context);
                LogUtil.e("topActivityName=" + topActivityName);
                if (topActivityName.equals("com.garnevia.seller_tstc.MainActivity")) {
                    LogUtil.e("isStart = " + isStart);
                    MainActivity.ShowResultDialog(didiResult);
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    long[] patter = {300, 500};
                    // The pattern waits 300 ms and then vibrates for 500 ms. The repeat index -1
                    // plays it once.
                    vibrator.vibrate(patter, -1);
                }
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    /**
     * The receipt is sent and not followed up. onError is empty, so a failed request goes
     * unreported, and a reply is only logged.
     */
    private void sendResult(final Context context, String channelId, String username, long timeL) {
        // 带参数的写法
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String result) {
                LogUtil.e("result = " + result.toString());
            }
        };
        String modul = "normal_notify";
        HttpMethods.getInstance().didiNotify(subscriber, username, channelId, timeL, modul);
    }

    // 集合相关代码
    public static void ListAdd(DidiPushBean didiPushBean) {//不做同步处理
        msgList.add(didiPushBean);
    }

    public static void ListRemove(int index) {//不做同步处理
        // remove(int) shifts later entries down by one, so the index of every later item changes
        // after each removal. An index outside the list throws IndexOutOfBoundsException.
        msgList.remove(index);
    }

    public static synchronized DidiPushBean getMsg(int index) {
        // An index at or past the end returns null instead of throwing. For example, with two
        // entries queued, getMsg(2) is null. A negative index still throws from ArrayList.get.
        if (index >= msgList.size()) {
            return null;
        }
        return msgList.get(index);
    }

}
