// Stand-in for the iFlytek (讯飞) speech SDK's com.iflytek.cloud.SpeechSynthesizer, which no registry
// serves: one synthesizer per process, speaking through Android's own android.speech.tts.TextToSpeech.
// Text given before the engine is up is kept and spoken once TextToSpeech reports it is ready.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

/**
 * Unlike the iFlytek SDK, which synthesizes with its own engine, this stub speaks through
 * Android's TextToSpeech, acts only on the SPEED, PITCH and VOLUME parameters, ignoring any other
 * key set, and has no counterpart to the real class's stopSpeaking, pauseSpeaking or destroy
 * calls.
 */
public class SpeechSynthesizer {

    private static SpeechSynthesizer instance;

    private final TextToSpeech tts;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private InitListener initListener;
    private boolean ready;
    private String pendingText;
    private SynthesizerListener listener;
    private int utteranceCount;

    private SpeechSynthesizer(Context context, InitListener initListener) {
        this.initListener = initListener;
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onEngineInit(status);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                final SynthesizerListener l = listener;
                if (l != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            l.onSpeakBegin();
                        }
                    });
                }
            }

            @Override
            public void onDone(String utteranceId) {
                complete(null);
            }

            @Override
            public void onError(String utteranceId) {
                complete(new SpeechError(ErrorCode.ERROR_PLAY_MEDIA, "speaking failed"));
            }
        });
    }

    /** Returns the process's synthesizer; initListener hears when (or that) its engine is up. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (instance == null) {
            instance = new SpeechSynthesizer(context.getApplicationContext(), initListener);
        } else {
            instance.setInitListener(initListener);
        }
        return instance;
    }

    /** Shuts the current synthesizer down (SpeechUtility.createUtility starts afresh). */
    static synchronized void release() {
        if (instance != null) {
            instance.tts.shutdown();
            instance = null;
        }
    }

    public synchronized boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /** Speaks text after whatever is being spoken; returns ErrorCode.SUCCESS or an error code. */
    public synchronized int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        if (!ready) {
            pendingText = text;
            return ErrorCode.SUCCESS;
        }
        return speak(text);
    }

    private synchronized void setInitListener(InitListener initListener) {
        this.initListener = initListener;
        if (ready && initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
    }

    private synchronized void onEngineInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (initListener != null) {
            initListener.onInit(ready ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
        String text = pendingText;
        pendingText = null;
        if (text == null) {
            return;
        }
        if (ready) {
            speak(text);
        } else {
            complete(new SpeechError(ErrorCode.ERROR_ENGINE_INIT_FAIL, "speech engine not available"));
        }
    }

    private int speak(String text) {
        tts.setSpeechRate(level(SpeechConstant.SPEED) / 50f);
        tts.setPitch(level(SpeechConstant.PITCH) / 50f);
        HashMap<String, String> speakParams = new HashMap<>();
        speakParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "iflytek-" + (++utteranceCount));
        if (params.containsKey(SpeechConstant.VOLUME)) {
            speakParams.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(level(SpeechConstant.VOLUME) / 100f));
        }
        int result = tts.speak(text, TextToSpeech.QUEUE_ADD, speakParams);
        return result == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : ErrorCode.ERROR_PLAY_MEDIA;
    }

    /** A "0".."100" parameter, 50 when not set. */
    private int level(String key) {
        String value = params.get(key);
        return value == null ? 50 : Integer.parseInt(value);
    }

    private void complete(final SpeechError error) {
        final SynthesizerListener l = listener;
        if (l != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onCompleted(error);
                }
            });
        }
    }
}
