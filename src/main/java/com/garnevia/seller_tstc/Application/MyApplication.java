/*
 * Sets up process-wide services once when the app process starts and exposes them through static
 * getters. onCreate stores the instance, sets layout scaling and the X5 web kernel, starts the
 * push SDK and registers its intent service, builds a Retrofit client whose callbacks run on the
 * main thread, installs the crash handler and starts the speech utility. Every static getter
 * returns null until onCreate has run. The push bean and the three public strings are plain static
 * slots that other code reads and writes.
 */
package com.garnevia.seller_tstc.Application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.garnevia.seller_tstc.Push.PushService;
import com.garnevia.seller_tstc.Push.model.DidiPushBean;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.CrashHandler;
import com.garnevia.seller_tstc.internet.NetApi;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends Application {

  

    /**
     * Holds the last payload passed to setDidiPushBean for the whole process; it is null until
     * first set.
     */
    private static  DidiPushBean pushBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any SDK starts, so getInstance already returns this object to code reached
        // from the later setup steps.
        mApplication=this;
        //AutoLayout框架
        AutoLayoutConifg.getInstance().useDeviceSize();
        //X5内核初始化
        QbSdk.initX5Environment(this, null);

        pushManager= PushManager.getInstance();
        pushManager.initialize(getApplicationContext(),null);
        // Push intents are routed to PushService; this registration comes after initialize on the
        // same manager.
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushService.class);
        //初始化网络配置
        retrofit = new Retrofit.Builder()
                .baseUrl("http://seller-app.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                // 回调在主线程执行(Retrofit只在Dalvik上自动这样做)
                .callbackExecutor(new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        // Each callback is queued on the main looper, so response handlers may
                        // update views directly.
                        handler.post(command);
                    }
                })
                .build();
        // netApi is the only Retrofit product exposed, through getNetApi.
        netApi = retrofit.create(NetApi.class);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);//此处实例化全局异常捕获类
        // The speech SDK takes its app id from the string resource app_id.
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
    }

    private static NetApi netApi;
    private static  Retrofit retrofit;

    public  static  NetApi getNetApi(){
        return netApi;
    }


    private static MyApplication mApplication;

    public static MyApplication getInstance(){
        return mApplication;
    }
    private static PushManager pushManager;

    public static PushManager getPushManager(){
        return pushManager;

    }
    public static void setDidiPushBean(DidiPushBean bean){
        getInstance();
        pushBean=bean;
    }
    public static DidiPushBean getPushBean(){
        return pushBean;

    }

    public static  String channelId;

    public  static  String selectType;

    public  static  String orderType;
}
