// Stand-in for the iFlytek (讯飞) speech SDK's com.iflytek.cloud.SpeechConstant: the synthesis parameter
// names the app sets, each a value "0".."100" with 50 the normal one (volume: 100 the loudest).
package com.iflytek.cloud;

public class SpeechConstant {

    public static final String SPEED = "speed";
    public static final String PITCH = "pitch";
    public static final String VOLUME = "volume";
}
