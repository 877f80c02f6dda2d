/*
 * Lets a logged-in admin change their password. onCreate registers the screen with AppManager,
 * binds the layout to a title bar and a ChangePswModel, and wires the commit button. onClick reads
 * the stored adminId, checks both fields and calls changePsw, which sends the request
 * asynchronously through Retrofit. It then shows the server's message, closing the screen when the
 * server reports success.
 */
package com.garnevia.seller_tstc.main.setting;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.Utils.ClickUtils;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.View.ToastUtil;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.bean.ChangePswBean;
import com.garnevia.seller_tstc.databinding.ActivityChangePswBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePswActivity extends BaseActivity implements CoreActvity,View.OnClickListener {

    private ChangePswModel MyModel;
    private AppManager appManager;
    private EditText et_one , et_again ;
    private Button btn_commit ;
    private Activity mActivity ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager = AppManager.getAppManager();
        appManager.addActivity(this);
        // The binding must exist before the model, title and views are set on it and read from it
        // below.
        ActivityChangePswBinding binding= DataBindingUtil.setContentView(this, R.layout.activity_change_psw);
        MyModel =  new ChangePswModel(this);
        binding.setModel(MyModel);
        // Kept so the anonymous Retrofit callback can show toasts and finish this screen.
        mActivity = this ;
        ininTitleBar(binding);
        initView(binding);
    }

    private void initView(ActivityChangePswBinding binding) {
        et_one = binding.etOne ;
        et_again = binding.etAgain ;
        btn_commit = binding.btnCommit ;
        btn_commit.setOnClickListener(this);
    }

    private void ininTitleBar(ActivityChangePswBinding binding) {
        Titlebar titleBar = new Titlebar(this);
        titleBar.setTitle("修改密码");
        titleBar.setVisible(View.VISIBLE);
        binding.setTitle(titleBar);
    }

    /**
     * CoreActvity methods below are stubs: nothing is stored and each getter returns null.
     */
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


    private void changePsw(String id , String oldPassword , String newPassword ){
        // id is the admin id as a decimal string, e.g. 42L becomes "42".
        Call<ChangePswBean> call = MyApplication.getNetApi().getchangePsw(id,oldPassword,newPassword);
        call.enqueue(new Callback<ChangePswBean>() {
            @Override
            public void onResponse(Call<ChangePswBean> call, Response<ChangePswBean> response) {
                // error responses carry no body
                if (response.body() == null) {
                    ToastUtil.showToast(mActivity , "请求失败");
                    return;
                }
                // Only the exact type "success" closes the screen; the server's content toast is
                // shown in every case with a body.
                if (response.body().getMessage().getType().equals("success")){
                    mActivity.finish();
                }
                ToastUtil.showToast(mActivity, response.body().getMessage().getContent());
            }

            @Override
            public void onFailure(Call<ChangePswBean> call, Throwable t) {
                ToastUtil.showToast(mActivity , "请求失败");
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_commit :
                // The -1L default makes a missing adminId fall through the check below, so the
                // click does nothing.
                long id = (Long)SharedPreferencesUtils.getParam(mActivity,"adminId", -1L);
                if (id!=-1){
                    if (et_one.getText().toString()==null||et_one.getText().toString().equals(""))
                        ToastUtil.showToast(mActivity,"请输入原始秘密");
                    else if(et_again.getText().toString()==null||et_again.getText().toString().equals(""))
                        ToastUtil.showToast(mActivity,"请输入新密码");
                    else if (et_again.getText().toString().length()>=6) {
                        // Only a request disables the button; a refused input can be corrected
                        // and sent at once.
                        ClickUtils.disabledView(view);
                        changePsw(id+"",et_one.getText().toString() ,et_again.getText().toString());
                    }
                    else
                        ToastUtil.showToast(mActivity,"密码不能小于6位哦");
                }

                break;
        }
    }
}
