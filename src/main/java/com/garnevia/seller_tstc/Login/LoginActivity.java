/*
 * Shows the login screen through data binding and passes the username and password fields to a
 * LoginActivityModel, which performs the login itself. On creation the activity registers with the
 * shared AppManager, which exit() later uses to close the app. Leaving from this screen takes two
 * back presses: the first only shows a toast and the second exits.
 */
package com.garnevia.seller_tstc.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garnevia.seller_tstc.Login.Model.LoginActivityModel;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.Utils.StringUtils;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.databinding.ActivityLoginBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

public class LoginActivity extends BaseActivity implements CoreActvity {
    private AppManager appManager;
    private boolean isExit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager = AppManager.getAppManager();
        appManager.addActivity(this);


        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        initView(binding);
    }


    /**
     * 初始化视图
     *
     * @param binding 绑定类
     */
    private void initView(ActivityLoginBinding binding) {
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("登录");
        // The title bar is still bound to the layout but set to GONE, so the login screen shows no
        // title bar.
        titlebar.setVisible(View.GONE);
        binding.setTitle(titlebar);

        EditText etLoginUsername = binding.etLoginUsername;
        EditText etLoginPwd = binding.etLoginPwd;
        // The model keeps the EditText views, not their text, so it reads whatever has been typed
        // at the moment login runs.
        LoginActivityModel loginActivityModel = new LoginActivityModel(this, etLoginUsername, etLoginPwd);
        binding.setModel(loginActivityModel);
    }

    @Override
    public void setParams(Object o) {

    }

    @Override
    public Object getParams_2() {
        return null;
    }

    @Override
    public void setModel(CoreBaseModel coreBaseModel) {

    }

    @Override
    public CoreBaseModel getModel() {
        return null;
    }

    @Override
    public void CoreFinish() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key is never passed to super.onKeyDown and returns false here. The exit prompt
        // runs only when this activity is on top, checked by its full class name, so moving or
        // renaming the class would stop the check from matching.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String topActivity = StringUtils.getTopActivityName(this);
            if (topActivity.equals("com.garnevia.seller_tstc.Login.LoginActivity")) {
                exit();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 两次确认  退出应用
     */
    private void exit() {
        // Once isExit is set it stays set for this activity's lifetime, so every back press after
        // the first one finishes and exits.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出管理App", Toast.LENGTH_SHORT).show();
        } else {
            finish();
            appManager.AppExit(this);
        }
    }

}
