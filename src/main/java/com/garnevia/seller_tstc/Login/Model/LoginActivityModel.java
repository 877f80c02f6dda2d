/*
 * Checks the typed credentials, sends them with the stored push client id to the login request,
 * and on a success reply saves the returned account data in shared preferences before opening
 * MainActivity. login is the entry point, and sendData builds an RxJava subscriber whose onNext
 * chooses between saveData and showing the server's message. The activity given to the constructor
 * is used for toasts, preferences and navigation. It must be a BaseActivity, because saveData
 * casts it to one.
 */
package com.garnevia.seller_tstc.Login.Model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.garnevia.seller_tstc.MainActivity;
import com.garnevia.seller_tstc.Utils.ClickUtils;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.View.ToastUtil;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.bean.LoginBean;
import com.garnevia.seller_tstc.bean.Message;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

import rx.Subscriber;

public class LoginActivityModel implements CoreBaseModel {
    private Activity activity;
    private EditText username;
    private EditText password;

    public LoginActivityModel(Activity activity, EditText username, EditText password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public CoreBaseNetBean getNetBean() {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean coreBaseNetBean) {

    }

    @Override
    public Object getParams() {
        return null;
    }

    @Override
    public void setParams(Object o) {

    }

    public void login(View v) {
        // Both fields are trimmed, so input made only of spaces counts as empty and gets the toast
        // instead of being sent.
        String username = this.username.getText().toString().trim();
        String password = this.password.getText().toString().trim();

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(activity, "请正确输入用户名或密码", Gravity.CENTER);
        } else {
            // 连续点击的话 显示部分需要ClickUtils的帮助
            ClickUtils.disabledView(v);
            sendData(username, password);
        }
    }

    /**
     * Both parameters are final because the anonymous subscriber captures them. Only the username
     * is used again, when onNext passes it to saveData.
     */
    public void sendData(final String username, final String password) {
        // 带参数的写法
        Subscriber<LoginBean> subscriber = new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Throwable = " + e.getMessage());
                // A failed request only logs the message and shows a generic toast. No retry
                // happens here.
                ToastUtil.showToast(activity, "登录异常");
            }

            @Override
            public void onNext(LoginBean result) {
                LogUtil.e("result = " + result.toString());
                Message msg = result.getMessage();
                String type = msg.getType();
                String content = msg.getContent();
                // Only the exact type string "success" counts as a login. Any other type shows the
                // reply's content text as the toast and stores nothing.
                if (type.equals("success")) {
                    ToastUtil.showToast(activity, "登录成功", Gravity.CENTER);
                    saveData(username, result);
                } else {
                    ToastUtil.showToast(activity, content, Gravity.CENTER);
                }

            }
        };
        // This is the client id that PushService saves under "clientId" when the push SDK delivers
        // it. If none has arrived yet, the default empty string is sent as the channel id.
        String channelId = (String) SharedPreferencesUtils.getParam(activity, "clientId", "");
        HttpMethods.getInstance().getLogin(subscriber, username, password, channelId);
    }


    // 密码不保存到本地
    private void saveData(String username, LoginBean result) {
        SharedPreferencesUtils.setParam(activity, "username", username);
        SharedPreferencesUtils.setParam(activity, "adminId", result.getAdminId());
        SharedPreferencesUtils.setParam(activity, "storeInfoId", result.getStoreInfoId());
        SharedPreferencesUtils.setParam(activity, "name", result.getName());
        SharedPreferencesUtils.setParam(activity, "pushType", result.getPushType());
        SharedPreferencesUtils.setParam(activity, "ispushed", result.isPushed());
        // isStar is reset to false on every login, so PushService's grab_notice handling shows no
        // dialog until something sets it to true again.
        SharedPreferencesUtils.setParam(activity, "isStar", false);

        ((BaseActivity) activity).gotoActivity(MainActivity.class, true);
    }
}
