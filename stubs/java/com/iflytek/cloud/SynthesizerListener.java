// Stand-in for the iFlytek (讯飞) speech SDK's com.iflytek.cloud.SynthesizerListener, with only the
// callbacks the app's TTS implements. Called on the main thread.
package com.iflytek.cloud;

public interface SynthesizerListener {

    void onSpeakBegin();

    /** error is null when the text was spoken to the end. */
    void onCompleted(SpeechError error);
}
