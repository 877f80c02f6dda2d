/*
 * Handles broadcasts that carry the result of a grab-order attempt. onReceive builds a sound pool
 * from the asset sound.wav, reads the isStar preference and the DidiResult extra, and passes them
 * to isPush together with the app's foreground state. isPush alerts only when the app is in the
 * foreground, the seller is taking orders and MainActivity is on top. In that case it shows the
 * result dialog, vibrates and plays the sound. Every other case, including a missing result,
 * produces no alert.
 */
package com.garnevia.seller_tstc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.garnevia.seller_tstc.MainActivity;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.Utils.StringUtils;
import com.garnevia.seller_tstc.bean.DidiResult;

import java.io.IOException;

/**
 * 滴滴抢单结果接收广播
 */
public class DidiResultReceiver extends BroadcastReceiver {
    //创建一个SoundPool
    private SoundPool soundPool;
    //定义播放音频ID
    private int soundID;
    @Override
    public void onReceive(Context context, Intent intent) {
        initPool(context);
        boolean isStart = (Boolean) SharedPreferencesUtils.getParam(context, "isStar", false);
        //取出被推送过来的消息
        DidiResult didiResult = (DidiResult) intent.getSerializableExtra("base");
        LogUtil.e("didiResult="+didiResult);
        // A missing base extra is only logged, and isPush is not called.
        if (didiResult == null) {
            LogUtil.e("广播接收者中取出的推送消息为空");
        }else {
            //判断当前应用是否位于前台
            boolean isForeground = StringUtils.isAppOnForeground(context);
            isPush(isForeground, context, isStart, didiResult);
        }
    }

    /**
     * 配置声音池
     */
    private void initPool(Context context) {
        //第一个参数设置同时播放音乐的个数
        //第二个参数设置声音的类型，一般为STREAM_MUSIC
        //第三个参数设置声音的质量
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        //获取音频文件
        try {
            //调用SoundPool的load()方法来加载指定的音频,并保存音频ID
            AssetFileDescriptor descriptor = context.getAssets().openFd("sound.wav");
            // Loads the sound from the asset descriptor. On IOException the error is printed and
            // soundID keeps its earlier value, which is 0 on a new receiver.
            soundID = soundPool.load(descriptor, 1);
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //播放音频的方法
    public void playSound(final Context context) {
        //获取系统声音的服务
        AudioManager mAudioManager = (AudioManager) context
                .getSystemService(context.AUDIO_SERVICE);
        //获得系统播放声音的最大值
        float mStreamVolumeMax = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获取设备上的当前音量
        float mStreamVolumeCurrent = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        //音频加载完成后播放：左右声道音量1，优先级0，不循环，速度1
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                // Plays soundID once, when loading in the pool built by initPool ends; play
                // returns 0 when it fails.
                int playID = soundPool.play(soundID, 1,
                        1, 0,
                        0, 1);
                LogUtil.e("播放声音的结果"+playID);
            }
        });
    }

    /**
     * 根据不同运行模式发送通知
     * @param isForeground 判断应用是否在前台true为前台，否则为后台
     * @param context  上下文
     * @param isStart   是否接单
     * @param pushBean   消息内容
     */
    private void isPush(boolean isForeground, Context context, boolean isStart, DidiResult pushBean) {
        if (isForeground){
            //应用在前台
            if (isStart){
                //在前台且接单：提示框，语音提示，震动
                String topActivityName = StringUtils.getTopActivityName(context);
                LogUtil.e("topActivityName="+topActivityName);
                // Matches the full MainActivity class name; on any other screen nothing is shown
                // and no notification is sent.
                if (topActivityName.equals("com.garnevia.seller_tstc.MainActivity")){//正处在主页面部分
                    // The steps that follow show the dialog, then run a vibration that waits 300
                    // ms and vibrates 500 ms once (-1 means no repeat), then start the sound.
                    LogUtil.e("isStart = " + isStart);
                    //弹出dialog
                    MainActivity.ShowResultDialog(pushBean);
                    //震动
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    //这个参数的意思重复执行的索引值，-1表示不重复，0表示从第一个值开始一直循环
                    vibrator.vibrate(new long[]{300, 500}, -1);
                    //播放音效
                    playSound(context);
                }
            }
        }
    }
}
