/*
 * Handles grab-order push broadcasts; a broadcast of type cancel is only logged. For other types,
 * onReceive reads the DidiPushBean, uses its positionRecordId as the notification id and lets
 * isPush choose the alert. A seller taking orders with MainActivity on top gets a dialog,
 * vibration and sound; taking orders on any other screen or in the background gives a system
 * notification; otherwise nothing is shown. A notification starts a one-second MyRunnable
 * countdown on handler, and when it ends the app's pending push bean is cleared and isClose
 * removes the dialog or notification. The foreground flag and the notification id are fields
 * shared by these steps.
 */
package com.garnevia.seller_tstc.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.MainActivity;
import com.garnevia.seller_tstc.Push.model.DidiPushBean;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.Utils.StringUtils;
import com.garnevia.seller_tstc.View.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DidiPopReceiver extends BroadcastReceiver {
    private static final int index = 0;
    //创建一个SoundPool
    private SoundPool soundPool;
    //通知的编号，收到推送后取消息的positionRecordId
    private int NOTIFICATION_ID = 2561;
    private final int REQUEST_CODE = 2817;
    private NotificationManager notificationManager;
    private Context context;
    //定义播放音频ID
    private int soundID;
    /**
     * Foreground state captured when the push arrived. isClose uses this value at timeout, not the
     * state at that moment.
     */
    private boolean isForeground;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        initPool(context);
        // The isStar preference is what isPush receives as isStart, meaning the seller is taking
        // orders.
        boolean isStart = (Boolean) SharedPreferencesUtils.getParam(context, "isStar", false);
        String type = intent.getStringExtra("type");
        // Every broadcast must carry a type extra, because equals is called on it directly.
        if (type.equals("cancel")) {
            LogUtil.e("type=" + type);
        } else {
            int msgId = (int) SharedPreferencesUtils.getParam(context, "msgId", 0);
            //取出被推送过来的消息的编号
            DidiPushBean pushBean = (DidiPushBean) intent.getSerializableExtra("base");
            // The record id is saved as msgId and becomes the notification id before isPush runs.
            SharedPreferencesUtils.setParam(context, "msgId", pushBean.positionRecordId);
            NOTIFICATION_ID = pushBean.positionRecordId;
            isForeground = StringUtils.isAppOnForeground(context);
            isPush(isForeground, context, isStart, pushBean);
        }
    }

    /**
     * 发出抢单消息通知
     */
    // Notification.DEFAULT_LIGHTS;手机LED灯光闪来闪去
    // Notification.FLAG_AUTO_CANCEL可以点一下通知条执行相应操作后自动消失，而不是需要手动去删除
    private void setNotification(Context context, DidiPushBean pushBean, boolean isStart) {
        NOTIFICATION_ID = pushBean.positionRecordId;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建NotificationCompat.Builder
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.mipmap.logo_business);
        //通知的标题
        mBuilder.setContentTitle("有新的抢单消息");
        //根据消息类别设置通知的内容
        String type = pushBean.type;
        if (type.equals("text")) {
            mBuilder.setContentText(pushBean.content);
        } else if (type.equals("voice")) {
            mBuilder.setContentText("语音");
        }
        Notification notification = mBuilder.build();
        // These assignments replace what the builder set: lights are the only default and
        // auto-cancel is the only flag.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        // 设置声音android.resource://包名/id
        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        if (isStart) {
            Intent intent = new Intent(context, MainActivity.class);
            // The fixed request code with FLAG_UPDATE_CURRENT makes every notification reuse one
            // PendingIntent that opens MainActivity.
            PendingIntent pi = PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pi;
        } else {
            ToastUtil.showToast(context, "请点击抢单");
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
        //开始倒计时，到时释放订单消息并关掉通知
        runnable = new MyRunnable(handler);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * 配置声音池
     */
    private void initPool(Context context) {
        //第一个参数设置同时播放音乐的个数
        //第二个参数设置声音的类型，一般为STREAM_MUSIC
        //第三个参数设置声音的质量
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        //调用SoundPool的load()方法来加载指定的音频,并保存音频ID
        //第一个参数是 context，第二个参数是资源Id，第三个参数是优先级
        soundID = soundPool.load(context, R.raw.sound, 1);
    }

    //播放音频的方法
    public void playSound(final Context context) {
        //获取系统声音的服务
        AudioManager mAudioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        //获得系统播放声音的最大值
        float mStreamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获取设备上的当前音量
        float mStreamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //音频加载完成后播放
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays soundID once, inside the load-complete callback of the pool that initPool
                // built for this broadcast; play returns 0 when it fails.
                int playID = soundPool.play(
                        soundID,
                        1,            //左声道音量
                        1,            //右声道音量
                        0,            //设置声音的优先级
                        0,            //设置音频的循环次数，0不循环
                        1);           //播放速度
                LogUtil.e("播放声音的结果" + playID);
            }
        });
    }

    /**
     * 根据不同运行模式发送通知
     *
     * @param isForeground 判断应用是否在前台true为前台，否则为后台
     * @param context  上下文
     * @param isStart  是否接单
     * @param pushBean 消息内容
     */
    private void isPush(boolean isForeground, Context context, boolean isStart, DidiPushBean pushBean) {
        // When the user is not taking orders (isStart false) nothing shows, and the request is
        // released at once so that the next one can show.
        if (!isStart) {
            MyApplication.setDidiPushBean(null);
        }
        if (isForeground) {
            //应用在前台
            if (isStart) {
                //在前台且接单：提示框，语音提示，震动
                String topActivityName = StringUtils.getTopActivityName(context);
                LogUtil.e("topActivityName=" + topActivityName);
                // Compares the full class name of the top activity, so any other screen of the app
                // gets a notification instead. On a match, the vibration pattern waits 300 ms and
                // then vibrates 500 ms, once.
                if (topActivityName.equals("com.garnevia.seller_tstc.MainActivity")) {//正处在主页面部分
                    LogUtil.e("isStart = " + isStart);
                    //弹出dialog
                    MainActivity.ShowDialog(pushBean);
                    //震动
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    //这个参数的意思重复执行的索引值，-1表示不重复，0表示从第一个值开始一直循环
                    vibrator.vibrate(new long[]{300, 500}, -1);
                    //播放音效
                    playSound(context);
                } else {
                    setNotification(context, pushBean, true);
                }
            }
        } else {
            //应用在后台
            if (isStart) {
                //在后台且接单，发出通知
                setNotification(context, pushBean, true);
            }
        }
    }

    /**
     * 根据不同运行模式关掉未点击通知
     *
     * @param isForeground 判断应用是否在前台true为前台，否则为后台
     */
    private void isClose(boolean isForeground) {
        if (isForeground) {
            String topActivityName = StringUtils.getTopActivityName(context);
            // The dialog is closed only when MainActivity is on top; otherwise the notification is
            // cancelled.
            if (topActivityName.equals("com.garnevia.seller_tstc.MainActivity")) {
                MainActivity.closeDialog();
            } else {
                closeNotification();
            }
        } else {
            closeNotification();
        }
    }

    /**
     * 关掉未点击通知
     */
    private void closeNotification() {
        if (notificationManager != null) {
            // Cancels by the current NOTIFICATION_ID. Clearing the manager makes a second close do
            // nothing until setNotification fetches it again.
            notificationManager.cancel(NOTIFICATION_ID);
            notificationManager = null;
        }
    }

    /**
     * 开始倒计时
     */
    private void startTimer() {
        // Schedules a task on a Timer thread every second, after a one-second delay. The
        // ThreadLocal counter belongs to that thread, and from the 51st tick on each tick sends a
        // delayed NOTIFICATION_ID message to handler.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Integer integer = local.get();
                    integer = integer == null ? 0 : integer;
                    integer++;
                    local.set(integer);
                    LogUtil.e("integer=" + integer);
                    if (integer > 50) {
                        handler.sendEmptyMessageDelayed(NOTIFICATION_ID, 1000);
                    }
                }
            };
        }

        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * 停止倒计时
     */
    private void stopTimer() {
        if (mTimer != null) {
            // Cancelling the Timer ends its thread, and both fields are cleared so that startTimer
            // builds new ones.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private Timer mTimer;
    private TimerTask mTimerTask;
    private int count = 50;
    //计数器
    private ThreadLocal<Integer> local = new ThreadLocal<>();
    //定时执行任务
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // handler comes from new Handler(), so it runs on the looper of the thread that
            // creates the receiver. Each matching message lowers count from 50 and posts the next
            // one a second later while count stays positive; the 50th message brings count to 0
            // and closes the alert.
            if (msg.what == NOTIFICATION_ID) {
                //开始计数
                LogUtil.e("count=" + count);
                count--;
                if (count > 0) {
                    Message msg1 = handler.obtainMessage(NOTIFICATION_ID);
                    handler.sendMessageDelayed(msg1, 1 * 1000);
                } else {
                    MyApplication.setDidiPushBean(null);
                    isClose(isForeground);
                }
            }
            super.handleMessage(msg);
        }
    };

    private MyRunnable runnable;

    /**
     * Keeps the handler passed at construction. It reposts the runnable field rather than itself,
     * so it continues whichever MyRunnable setNotification stored last.
     */
    public class MyRunnable implements Runnable {
        private Handler myHandler;
        private int count = 1;

        public MyRunnable(Handler handler) {
            myHandler = handler;
            count = 1;
        }

        @Override
        public void run() {
            LogUtil.e("count=" + count);
            count++;
            if (count > 50) {
                MyApplication.setDidiPushBean(null);
                isClose(isForeground);
            } else {
                myHandler.postDelayed(runnable, 1000);
            }
        }
    }
}
