// Stand-in for the iFlytek (讯飞) speech SDK's com.iflytek.cloud.InitListener: told once the engine is up.
package com.iflytek.cloud;

public interface InitListener {

    /** code is ErrorCode.SUCCESS, or an error code when the engine could not start. */
    void onInit(int code);
}
