// Stand-in for the iFlytek (讯飞) speech SDK's com.iflytek.cloud.ErrorCode: SUCCESS as in the SDK; the
// error codes are this stand-in's own, for the ways Android's TextToSpeech can fail.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
    /** the speech engine did not start */
    public static final int ERROR_ENGINE_INIT_FAIL = 20021;
    /** the engine refused or failed to speak the text */
    public static final int ERROR_PLAY_MEDIA = 20022;
}
