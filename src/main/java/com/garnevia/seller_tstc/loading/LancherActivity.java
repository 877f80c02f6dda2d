/*
 * Launch screen that shows a full-screen loading image, reads the saved username, store id and
 * client id from shared preferences, and asks the server on a new thread whether the session is
 * still logged in. The reply reaches mHandler: what 0 (logged in) waits one second, then opens
 * MainActivity if a username was saved or LoginActivity otherwise; what 1 opens LoginActivity at
 * once. A failed request shows a toast and opens LoginActivity. onDestroy clears the handler so no
 * navigation fires after the screen is gone, and the CoreActvity callbacks do nothing here.
 */
package com.garnevia.seller_tstc.loading;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.garnevia.seller_tstc.Login.LoginActivity;
import com.garnevia.seller_tstc.MainActivity;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.seller_tstc.network.HttpResult;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Subscriber;

/**
 * Begin Activity
 */
public class LancherActivity extends BaseActivity implements CoreActvity {

    private String username = "";
    private String channelId = "";
    private long sellerId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ImageView imageView = new ImageView(this);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.loading);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image view is the whole content view; no layout resource is used.
        setContentView(imageView);
        AppManager mAppManager = AppManager.getAppManager();
        // 将当前Activity交给映射管理类
        mAppManager.addActivity(this);
        username = (String) SharedPreferencesUtils.getParam(this, "username", "");
        // The 0l default is a long, so the cast works when the key is absent; a stored value of
        // another type would fail the cast.
        sellerId = (long) SharedPreferencesUtils.getParam(this, "storeInfoId", 0l);
        channelId = (String) SharedPreferencesUtils.getParam(this, "clientId", "");
        // Must follow the three reads, because the login check sends channelId and sellerId.
        checkLogin();
    }

    @Override
    protected void onDestroy() {
        // Clearing with a null token also drops the delayed Runnable posted in case 0, not only
        // queued messages.
        super.onDestroy();
        // 离开启动页后不再跳转
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setParams(Object object) {

    }

    @Override
    public Object getParams_2() {
        return null;
    }

    @Override
    public CoreBaseModel getModel() {
        return null;
    }

    @Override
    public void setModel(CoreBaseModel baseModel) {

    }

    @Override
    public void CoreFinish() {

    }

    //开子线程检测登录
    private void checkLogin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                isLogin();
            }
        }).start();
    }

    /* *
     * 联网查询是否登录
     */
    private void isLogin() {
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Throwable = " + e.getMessage());
                ToastUtils.showToast(LancherActivity.this, "加载失败");
                gotoActivity(LoginActivity.class, true);
            }

            @Override
            public void onNext(HttpResult result) {
                LogUtil.e("result = " + result.toString());
                com.garnevia.seller_tstc.bean.Message mes = result.getMessage();
                String type = mes.getType();
                String content = mes.getContent();
                // Both the type "success" and the exact content "已经登录" are needed for case 0; any
                // other reply goes to case 1.
                if (type.equals("success") && content.equals("已经登录")) {
                    // mHandler was made while the activity was built on the main thread, so
                    // routing through it runs navigation on that thread's looper.
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        };
        HttpMethods.getInstance().checkLogin(subscriber, channelId, sellerId);
    }

    //创建handler显示内容
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Posted on the same handler with a 1000 ms delay, so the splash stays up one
                    // second and username is read only when it fires.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(username)) {
                                gotoActivity(MainActivity.class, true);
                            } else {
                                gotoActivity(LoginActivity.class, true);
                            }
                        }
                    }, 1000);
                    break;
                case 1:
                    gotoActivity(LoginActivity.class, true);
                    break;
            }

        }
    };
}
