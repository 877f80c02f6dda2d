// Stand-in for the iFlytek (讯飞) speech SDK's com.iflytek.cloud.SpeechUtility, which no registry serves.
// The real one logs in to the iFlytek cloud with the appid in params; here speech is Android's own
// TextToSpeech, which needs no appid, so creating the utility only starts the synthesizer afresh.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    /** params as the app passes them, e.g. "appid=12345678". */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        SpeechSynthesizer.release();
        utility = new SpeechUtility();
        return utility;
    }
}
