/*
 * Runs the seller app's settings screen: it binds the settings layout, shows the installed
 * version, the cache size and the stored seller name, and sends each row tap to a sub-screen or an
 * action. The update check is a network call whose callbacks post messages to a main-thread
 * Handler. The Handler shows the update dialog, and after the user confirms it sends a local
 * broadcast asking for the download. InstallReceiver later reports the download result back
 * through the same Handler, which starts the installer. The push toggle and logout are server
 * calls that read their ids from SharedPreferences. The receiver is registered in onCreate and
 * unregistered in onDestroy, and the download service is started in onCreate, ahead of any
 * download request the dialog broadcasts.
 */
package com.garnevia.seller_tstc.main.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.Login.LoginActivity;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.Utils.ClickUtils;
import com.garnevia.seller_tstc.Utils.DataCleanManager;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.View.ToastUtil;
import com.garnevia.seller_tstc.autoUpdate.AutoUpdate;
import com.garnevia.seller_tstc.autoUpdate.DownloadServer;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.bean.AutoUpdateBean;
import com.garnevia.seller_tstc.bean.ChangePswBean;
import com.garnevia.seller_tstc.databinding.FragmentSettingBinding;
import com.garnevia.seller_tstc.main.SetFragmentModel;
import com.garnevia.seller_tstc.main.setting.CalendarActivity;
import com.garnevia.seller_tstc.main.setting.ChangePswActivity;
import com.garnevia.seller_tstc.main.setting.FeedbackActivity;
import com.garnevia.seller_tstc.main.setting.HelpActivity;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.seller_tstc.network.HttpResult;
import com.garnevia.tryappcore.AppManager;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

/**
 * 设置界面
 */
public class SetActivity  extends BaseActivity implements View.OnClickListener{

    /**
     * Keeps this activity as a Context, so the anonymous callbacks, the handler and the receiver
     * can use it without writing SetActivity.this.
     */
    private Activity mActivity;
    private RelativeLayout rl_guest_full;
    private RelativeLayout rl_guest_nowork;
    private RelativeLayout rl_changepsw;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_cache;
    private RelativeLayout rl_update;
    private RelativeLayout rl_help;
    private TextView tv_version;
    private CheckBox cb_msg;
    private Button btn_exit;

    /**
     * Binding model for the layout, built with this activity and handed to the generated binding
     * in onCreate.
     */
    private SetFragmentModel MyModel;
    private AppManager appManager;
    private final int GetAppNewVersionSucess =1;//检查更新成功
    private final int GetAppNewVersionFill = 2;//检查更新失败

    /**
     * Message codes handled by Myhandler: network callbacks and InstallReceiver post these so that
     * dialogs, toasts and the installer launch all run in handleMessage.
     */
    private final int MSG_UPDATE_CHECK_FAIL = 3;// 获取版本信息失败
    private final int MSG_CLIENT_NOTNEED_UPDATE = 4;// 客户端不需要更新
    private final int MSG_CLIENT_NEED_UPDATE = 5;// 客户端需要更新

    private final int MSG_FILE_DOWN_SUCCEED = 6;// 文件下载成功
    private final int MSG_FILE_DOWN_FAIL = 7;// 文件下载失败

    private String version;
    private TextView tv_cache;
    private TextView tv_sellername;
    /**
     * Kept in a field so that onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver mInstallReceiver;
    /**
     * Set when the server reports an update and read later by the dialog's confirm listener, so
     * the listener always uses the URL from the most recent check.
     */
    private String downloadUrl;
    /**
     * Set only when the user confirms the download, and read again when the download-success
     * message arrives; installing depends on that confirmation having happened in this same
     * activity instance.
     */
    private String filepath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The generated binding exposes every view with an id, so initView reads the views from it
        // instead of calling findViewById.
        FragmentSettingBinding dataBinding = DataBindingUtil.setContentView(this,R.layout.fragment_setting);
        MyModel = new SetFragmentModel(mActivity);
        dataBinding.setModel(MyModel);
        initView(dataBinding);
        // Runs after initView, which is where tv_version and tv_cache are assigned; the version
        // text and initData below both depend on those fields.
        ininTitleBar(dataBinding);
        //获得软件版本号
        try {
            PackageManager pm = mActivity.getPackageManager();
            // Flag 0 asks only for basic package info; the versionName is shown with a "V" prefix,
            // so "1.2.0" is displayed as "V1.2.0".
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            String local = pi.versionName;
            tv_version.setText("V"+local);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initData();
        //广播接收器用于监听下载完成进行安装
        mInstallReceiver = new InstallReceiver();
        IntentFilter filter = new IntentFilter("com.zhongjing.install.www");
        // LocalBroadcastManager delivers only inside this app's process, and the filter action
        // must match the one the download side sends when it finishes.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mInstallReceiver,filter);
        //启动下载service
        Intent start = new Intent(mActivity,DownloadServer.class);
        mActivity.startService(start);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate; without it the manager would
        // keep a reference to this destroyed activity and could still deliver to it.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mInstallReceiver);
    }

    /**
     * Assigns the view fields, attaches this activity as the click listener for each row and the
     * exit button, and restores the push switch and seller name from SharedPreferences.
     */
    private void initView(FragmentSettingBinding dataBinding) {
        rl_guest_full = dataBinding.rlGuestFull;
        rl_guest_full.setOnClickListener(this);
        rl_guest_nowork = dataBinding.rlGuestNowork;
        rl_guest_nowork.setOnClickListener(this);
        rl_changepsw = dataBinding.rlChangepsw;
        rl_changepsw.setOnClickListener(this);
        rl_feedback = dataBinding.rlFeedback;
        rl_feedback.setOnClickListener(this);
        rl_cache = dataBinding.rlCache;
        rl_cache.setOnClickListener(this);
        tv_cache = dataBinding.tvCache;
        rl_update = dataBinding.rlUpdate;
        rl_update.setOnClickListener(this);
        rl_help = dataBinding.rlHelp;
        rl_help.setOnClickListener(this);
        tv_version = dataBinding.tvVersion;
        cb_msg = dataBinding.cbMsg;
        btn_exit = dataBinding.btnExit;
        btn_exit.setOnClickListener(this);
        tv_sellername = dataBinding.tvSellername;
        LinearLayout llGuest = dataBinding.llGuest;
        boolean atEnd = (boolean) SharedPreferencesUtils.getParam(mActivity, "ispushed", false);
        // The guest section is hidden on every start, whatever preference is stored.
        llGuest.setVisibility(View.GONE);
        String status = (String) SharedPreferencesUtils.getParam(mActivity, "pushType", "");
        // The checkbox is set only for the exact stored values "on" or "off"; an empty or any
        // other value leaves the layout's default checked state.
        if (!status.isEmpty()) {
            if (status.equals("on")) {
                cb_msg.setChecked(true);
            } else if (status.equals("off")) {
                cb_msg.setChecked(false);
            }
        }
        String name = (String) SharedPreferencesUtils.getParam(mActivity, "name", "");
        if (!name.isEmpty()) {
            tv_sellername.setText(name);
        }
        // The listener is attached after the saved state has been applied, so restoring the
        // checkbox above does not trigger a server call.
        cb_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isOn) {
                // The cast requires the stored value to be a Long. When no store id has been
                // saved, the default -1 makes the toggle change only on screen, with no request
                // sent.
                long storeInfoId = (long) SharedPreferencesUtils.getParam(mActivity, "storeInfoId", -1L);
                if (storeInfoId == -1)return;
                if (isOn) {
                    // The id is turned into a string by concatenation, so store id 42 is sent as
                    // "42" with status "on".
                    changeMsg(storeInfoId + "", "on");
                } else {
                    changeMsg(storeInfoId + "","off");
                }

            }
        });
    }

    /**
     * Sends the push on/off status asynchronously; Retrofit on Android delivers these callbacks on
     * the main thread, so they show toasts directly.
     */
    private void changeMsg(String id, String status) {
        Call<ChangePswBean> call = MyApplication.getNetApi().getchangeMsg(id, status);
        call.enqueue(new Callback<ChangePswBean>() {
            @Override
            public void onResponse(Call<ChangePswBean> call, Response<ChangePswBean> response) {
                // Retrofit gives a null body for non-2xx responses or an empty body; both show the
                // same generic failure toast as a network error.
                if (response.body() == null) {
                    ToastUtil.showToast(mActivity,"请求失败");
                    return;
                }
                // On a body, the server's own message text is shown, whether it reports success or
                // not.
                ToastUtil.showToast(mActivity,response.body().getMessage().getContent());
            }

            @Override
            public void onFailure(Call<ChangePswBean> call, Throwable t) {
                ToastUtil.showToast(mActivity,"请求失败");
            }
        });
    }

    /**
     * Builds the Titlebar model with the settings title, shows the bar, hides its set and icon
     * elements, and passes it to the binding.
     */
    private void ininTitleBar(FragmentSettingBinding dataBinding) {
        Titlebar titleBar = new Titlebar(mActivity);
        titleBar.setTitle("设置");
        titleBar.setVisible(View.VISIBLE);
        titleBar.setSetVisible(View.GONE);
        titleBar.setIconVisible(View.GONE);
        dataBinding.setTitle(titleBar);
    }

    /**
     * Shows the cache size string reported by DataCleanManager; any exception leaves the cache
     * label unchanged.
     */
    private void initData() {
        try {
            String size = DataCleanManager.getTotalCacheSize(mActivity);
            tv_cache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null NetworkInfo means there is no active network, so the request is skipped and a toast
     * is shown instead.
     */
    private void getAppNewVersion() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(mActivity.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            CheckUpData();
        } else {
            ToastUtil.showToast(mActivity, "未连接网络，请连接网络后再试。");
        }

    }

    /**
     * 检查是否更新版本,如果更新下载文件
     */
    private void CheckUpData() {
        // Sends the client type "seller" and the installed versionCode; the server decides whether
        // an update exists and says so through isVersionUpdate.
        Call<AutoUpdateBean> call = MyApplication.getNetApi().getAutoUpdate("seller", getVersionCode());
        call.enqueue(new Callback<AutoUpdateBean>() {

            @Override
            public void onResponse(Call<AutoUpdateBean> call, Response<AutoUpdateBean> response) {
                AutoUpdateBean autoUpdateBean = response.body();
                // Every HTTP response, including one with a null body, is posted as
                // MSG_CLIENT_NEED_UPDATE; the handler makes the real decision.
                Myhandler.sendMessage(Myhandler.obtainMessage(MSG_CLIENT_NEED_UPDATE, autoUpdateBean));
            }

            @Override
            public void onFailure(Call<AutoUpdateBean> call, Throwable t) {
                // Transport failures such as timeouts or no connection go to the failure toast
                // case.
                Myhandler.sendEmptyMessage(MSG_UPDATE_CHECK_FAIL);
            }
        });
    }

    /**
     * Handler's no-argument constructor binds to the looper of the creating thread; this field is
     * initialized while the activity is being constructed on the main thread, so handleMessage
     * runs there.
     */
    private Handler Myhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_CLIENT_NEED_UPDATE:
                    AutoUpdateBean result = (AutoUpdateBean) msg.obj;
                    // A null result, for example from an error response, ends the case with no
                    // message shown to the user.
                    if (result != null) {
                        // Only a message type of exactly "success" is treated as a valid check;
                        // any other type shows the check-failed toast.
                        if (result.getMessage().getType().equals("success")) {
                            try {
                                PackageManager pm = mActivity.getPackageManager();
                                PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
                                String versionName = pi.versionName;
                                // Whether to offer the update comes only from the server's flag;
                                // the locally read versionName takes no part in the decision.
                                boolean isUp = result.isVersionUpdate();
                                LogUtil.e("是否更新" + isUp);
                                if (isUp) {
                                    downloadUrl = result.getUrl();
                                    AlertDialog.Builder builderupdate = new AlertDialog.Builder(mActivity);
                                    builderupdate.setTitle(R.string.menu_checkupdate); //设置标题
                                    builderupdate.setMessage(R.string.needupdate);//设置内容
                                    // 设置立即更新按钮
                                    builderupdate.setPositiveButton(R.string.updatenow, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // AutoUpdate maps the download URL to a local target
                                            // path; a file already there is deleted first so the
                                            // new download does not find an old copy.
                                            filepath = AutoUpdate.getInstance().getUpdateFile(mActivity,downloadUrl);
                                            File fiel = new File(filepath);
                                            if (fiel.exists()&&fiel.isFile()){
                                                fiel.delete();//删除文件
                                            }
                                            LogUtil.e("保存路径"+filepath);
                                            LogUtil.e("下载路径"+ downloadUrl);
                                            Intent broad = new Intent();
                                            // The downloadUrl and filepath keys inside the
                                            // "downloadInfo" bundle form the contract with
                                            // whatever receives this action.
                                            broad.setAction("com.zhongjinghetian.download.www");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("downloadUrl",downloadUrl);
                                            bundle.putString("filepath",filepath);
                                            broad.putExtra("downloadInfo",bundle);
                                            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(broad);
                                            ToastUtil.showToast(mActivity,"请在任务栏查看下载进度");

                                        }
                                    });
                                    // A null listener makes the later button simply dismiss the
                                    // dialog.
                                    builderupdate.setNegativeButton(R.string.updatenexttime,null);
                                    builderupdate.create().show();
                                }else {
                                    ToastUtil.showToast(mActivity, "当前已是最新版本");
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }else {
                            ToastUtil.showToast(mActivity, "检查更新失败");
                        }
                    }
                    break;
                case MSG_FILE_DOWN_SUCCEED:
                    // Opens the downloaded file with ACTION_VIEW and the APK MIME type, which
                    // hands it to the system package installer; NEW_TASK lets the installer start
                    // as its own task.
                    Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                    updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Uses the filepath saved when the user confirmed the download, so this case
                    // expects that confirmation to have happened first.
                    updateIntent.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
                    startActivity(updateIntent);
                    break;
                case MSG_FILE_DOWN_FAIL:
                    ToastUtil.showToast(mActivity, "下载失败，稍后再试");
                    break;
                case MSG_CLIENT_NOTNEED_UPDATE:
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle(R.string.menu_checkupdate); //设置标题
                    builder.setMessage(R.string.notneedupdate);//设置内容
                    builder.setPositiveButton(R.string.confirm, null);
                    builder.create().show();
                    break;
                case MSG_UPDATE_CHECK_FAIL:
                    LogUtil.e("获取更新失败");
                    ToastUtil.showToast(mActivity, "检查更新失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Turns the download result into a handler message: a "msg" extra equal to "OK" means success,
     * and any other value means failure.
     */
    public class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("msg").equals("OK")){
                Myhandler.sendEmptyMessage(MSG_FILE_DOWN_SUCCEED);
            }else {
                Myhandler.sendEmptyMessage(MSG_FILE_DOWN_FAIL);
            }

        }
    }
    private boolean Compare(String[] server, String[] local) {
        boolean isUPdate = false;
        int ServerLength = server.length;//服务器版本长度
        int localLength = local.length;//本地版本长度
        if (ServerLength == localLength) {
            for (int i=0;i<ServerLength;i++) {
                String Sindex = server[i];
                String Lindex = local[i];
                if (!Sindex.equals(Lindex)) {
                    int s= Integer.valueOf(Sindex);
                    int l= Integer.valueOf(Lindex);
                    if (s > l){
                        isUPdate = true;
                    }else {
                        isUPdate = false;
                    }
                    // 第一个不同的段决定结果
                    break;
                }
            }
        }
        return isUPdate;

    }

    @Override
    public void onClick(View v) {
        // Each branch matches a view id that initView registered with this listener.
        switch (v.getId()){
            case R.id.rl_guest_full:
                String full = getString(R.string.guest_full);
                // Both calendar rows open the same activity; only the "title" extra differs, taken
                // from the guest_full or no_work string.
                startActivity(new Intent(mActivity, CalendarActivity.class).putExtra("title",full));
                break;
            case R.id.rl_guest_nowork:
                String nowork = getString(R.string.no_work);
                startActivity(new Intent(mActivity,CalendarActivity.class).putExtra("title",nowork));
                break;
            case R.id.rl_changepsw:
                startActivity(new Intent(mActivity,ChangePswActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(mActivity,FeedbackActivity.class));
                break;
            case R.id.rl_cache:
                // Clears the cache first and then measures it again, so the label shows what
                // remains rather than the old size.
                DataCleanManager.clearAllCache(mActivity);
                String size = null;
                try {
                    size = DataCleanManager.getTotalCacheSize(mActivity);
                    tv_cache.setText(size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_update:
                ClickUtils.disabledView(v);
                getAppNewVersion();
                break;
            case R.id.rl_help:
                ClickUtils.disabledView(v);
                Intent go2Help = new Intent(mActivity, HelpActivity.class);
                startActivity(go2Help);
                break;
            case R.id.btn_exit:
                ClickUtils.disabledView(v);
                exitApp();
                break;
            default:
                break;
        }
    }

    /**
     * Logs out on the server with the push client id and the stored username; the outcome arrives
     * through the Subscriber below.
     */
    private void exitApp() {
        String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Throwable = " + e.getMessage());
                ToastUtil.showToast(mActivity, "请求失败");
            }

            @Override
            public void onNext(HttpResult result) {
                LogUtil.e("result = " + result.getMessage());
                com.garnevia.seller_tstc.bean.Message message = result.getMessage();
                // Only a "success" message type clears the session; any other type shows the
                // server's message and keeps the user on this screen.
                if (message.getType().equals("success")) {
                    // Blanks the stored username and password before moving to the login screen,
                    // then turns push off through the application's push manager.
                    SharedPreferencesUtils.setParam(mActivity, "username", "");
                    SharedPreferencesUtils.setParam(mActivity, "password", "");
                    ((BaseActivity)mActivity).gotoActivity(LoginActivity.class, true);
                    MyApplication.getPushManager().turnOffPush(mActivity.getApplicationContext());
                } else {
                    ToastUtil.showToast(mActivity, message.getContent());
                }

            }
        };

        // The push client id saved under "clientId" is sent as the channel id and defaults to an
        // empty string.
        String channelId = (String) SharedPreferencesUtils.getParam(mActivity, "clientId", "");
        HttpMethods.getInstance().exitApp(subscriber, channelId,username);
    }

    /**
     * Returns the installed versionCode for the update request, or 0 if the package lookup fails.
     */
    private int getVersionCode() {
        int i = 0;
        PackageManager pm = mActivity.getPackageManager();
        try {
            i =pm.getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return i;
    }
}
