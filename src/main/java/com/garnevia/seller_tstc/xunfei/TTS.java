/*
 * Speaks short text prompts through the speech SDK's synthesizer. The constructor creates the
 * synthesizer with mInitListener and sets speed, pitch and volume. notifyNewMessage then starts
 * speaking with mSynListener. Errors from init, start or playback are only logged, never thrown.
 */
package com.garnevia.seller_tstc.xunfei;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 讯飞语音合成：播报收款等提示语，如 "成功收款12.00元"。
 */
public class TTS {

    private static final String TAG = "TTS";

    // 语音合成对象
    private SpeechSynthesizer mTts;

    public TTS(Context context) {
        // mInitListener is already set here because Java runs field initializers before the
        // constructor body, wherever they appear in the file.
        mTts = SpeechSynthesizer.createSynthesizer(context, mInitListener);
        mTts.setParameter(SpeechConstant.SPEED, "50");   //语速
        mTts.setParameter(SpeechConstant.PITCH, "50");   //音调
        mTts.setParameter(SpeechConstant.VOLUME, "100"); //音量
    }

    /**
     * 播报一条提示
     */
    public void notifyNewMessage(String text) {
        // A non-success code means speaking did not start; errors during playback arrive later in
        // onCompleted instead.
        int code = mTts.startSpeaking(text, mSynListener);
        if (code != ErrorCode.SUCCESS) {
            Log.e(TAG, "语音合成失败,错误码: " + code);
        }
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                Log.e(TAG, "初始化失败,错误码: " + code);
            }
        }
    };

    private SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.d(TAG, "开始播放");
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error != null) {
                Log.e(TAG, "播放失败: " + error.getErrorDescription());
            }
        }
    };
}
