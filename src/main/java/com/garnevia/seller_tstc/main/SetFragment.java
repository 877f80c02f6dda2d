/*
 * Runs the settings screen: it fills in the app version, cache size, seller name and push switch,
 * and sends each row click to another screen, a cache clear, an update check or logout. The update
 * check goes from a connectivity test through an asynchronous Retrofit call into Myhandler, which
 * shows the dialogs. Accepting an update sends a local broadcast asking DownloadServer to fetch
 * the package, and DownloadServer's reply reaches InstallReceiver, which posts back to Myhandler
 * to check the signature and start installation. downloadUrl and filepath are set in the dialog
 * click and read when the download result arrives, and mActivity, set in onCreate, is used
 * throughout.
 */
package com.garnevia.seller_tstc.main;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garnevia.seller_tstc.base.BaseFragment;
import com.garnevia.seller_tstc.bean.AutoUpdateBean;
import com.garnevia.seller_tstc.bean.ChangePswBean;
import com.garnevia.seller_tstc.databinding.FragmentSettingBinding;
import com.garnevia.seller_tstc.main.setting.CalendarActivity;
import com.garnevia.seller_tstc.main.setting.ChangePswActivity;
import com.garnevia.seller_tstc.main.setting.FeedbackActivity;
import com.garnevia.seller_tstc.main.setting.HelpActivity;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.seller_tstc.network.HttpResult;
import com.garnevia.tryappcore.AppManager;

import java.io.File;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

public class SetFragment extends BaseFragment  implements View.OnClickListener {

    /**
     * Bound to the layout as its model; the view fields below are taken from the same binding.
     */
    private SetFragmentModel MyModel;///数据对象
    private AppManager appManager;
    private Button btn_exit;
    private Activity mActivity;
    private RelativeLayout rl_guest_full, rl_guest_nowork, rl_changepsw, rl_feedback, rl_cache, rl_update, rl_help;
    private TextView tv_cache, tv_version;
	private TextView tv_sellername;
    private CheckBox cb_msg;
    private String version;
    private BroadcastReceiver mInstallReceiver;
    /**
     * Set when the user accepts an update and read again when the download result arrives;
     * filepath is the target file that is later checked and installed.
     */
    private String downloadUrl;
    private String filepath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; views, preferences, toasts and dialogs all use this activity
        // afterwards.
        mActivity = getActivity();
        // The install receiver is registered here and unregistered in onDestroy, and the download
        // service is started each time the fragment is created.
        mInstallReceiver = new InstallReceiver();
        // DownloadServer reports the result on this action with a "msg" extra, which
        // InstallReceiver reads; both stay inside the app.
        IntentFilter filter = new IntentFilter("com.zhongjing.install.www");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mInstallReceiver, filter);
        Intent broad = new Intent(mActivity, DownloadServer.class);
        mActivity.startService(broad);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same LocalBroadcastManager instance used in onCreate, so the
        // receiver gets no results after the fragment is destroyed.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mInstallReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSettingBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
        MyModel = new SetFragmentModel(getActivity());
        dataBinding.setModel(MyModel);
        initView(dataBinding);
        ininTitleBar(dataBinding);
        // Shows the installed versionName with a V prefix, so 1.2.0 becomes V1.2.0; if the package
        // lookup fails the text stays as the layout set it.
        try{
			PackageManager pm = mActivity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
			String local = pi.versionName;
			tv_version.setText("V" + local);
        }catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        // Runs after initView so that tv_cache is already bound.
        initData();
        return dataBinding.getRoot();
    }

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

        LinearLayout ll_guest = dataBinding.llGuest;
        boolean is_pushed = (boolean) SharedPreferencesUtils.getParam(mActivity, "ispushed", false);
        //日历入口始终隐藏
        ll_guest.setVisibility(View.GONE);

        //初始化数据
		String status = (String) SharedPreferencesUtils.getParam(mActivity, "pushType", "");
		// Only the stored values on and off change the switch; an empty or any other value keeps
		// the layout's default.
		if (!status.isEmpty()) {
			if (status.equals("on")) {
				//开启通知消息
				cb_msg.setChecked(true);
			} else if (status.equals("off")) {
				//关闭通知消息
				cb_msg.setChecked(false);
			}
		}
		String name = (String) SharedPreferencesUtils.getParam(mActivity, "name", "");
		if (!name.isEmpty()) {
			tv_sellername.setText(name);
		}

        // The listener is attached after the switch was set from preferences, so restoring the
        // saved state sends no request; only user changes reach changeMsg.
        cb_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Without a saved store id (default -1) the toggle changes only the switch and
				// nothing is sent.
				long storeinfoid = (long) SharedPreferencesUtils.getParam(mActivity, "storeInfoId", -1L);
				if (storeinfoid != -1) {
					if (isChecked) {
						//开启通知消息
						changeMsg("" + storeinfoid, "on");

					} else {
						//关闭通知消息
						changeMsg("" + storeinfoid, "off");
					}
				}
			}
		});
    }
	//开启/关闭推送命令
	private void changeMsg(String storeInfoId, String pushstatus) {
		// Sends the store id and on or off; the switch keeps the user's choice whatever the reply,
		// and the outcome is only shown as a toast.
		Call<ChangePswBean> call = MyApplication.getNetApi().getchangeMsg(storeInfoId, pushstatus);
		call.enqueue(new Callback<ChangePswBean>() {
			@Override
			public void onResponse(Call<ChangePswBean> call, Response<ChangePswBean> response) {
				// body() is null for non-2xx responses, which count as a failed request.
				ChangePswBean body = response.body();
				if (body == null) {
					ToastUtil.showToast(mActivity, "请求失败");
					return;
				}
				// A 2xx reply shows the server's message content as it is.
				ToastUtil.showToast(mActivity, body.getMessage().getContent());
			}

			@Override
			public void onFailure(Call<ChangePswBean> call, Throwable t) {
				ToastUtil.showToast(mActivity, "请求失败");
			}
		});
	}

    private void ininTitleBar(FragmentSettingBinding dataBinding) {
        Titlebar titleBar = new Titlebar(mActivity);
        titleBar.setTitle("设置");
        titleBar.setVisible(View.GONE);
        dataBinding.setTitle(titleBar);
    }

    private void initData() {
        try {
            // Shows the total cache size as text from DataCleanManager; any exception leaves the
            // label unchanged.
            tv_cache.setText(DataCleanManager.getTotalCacheSize(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 检查app更新
     */
    private void getAppNewVersion() {
        // Checks for an active, available network before asking the server, so an offline user
        // gets a toast instead of a failed request.
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null && info.isAvailable()) {// 判断是否有网
            CheckUpData();
        } else {
            ToastUtil.showToast(mActivity, "未连接网络，请连接网络后再试。");
        }

    }

    private void CheckUpData() {

        // Sends the client type "seller" and the installed versionCode; both callbacks only post
        // to Myhandler, which shows any dialog on the looper it was built on.
        Call<AutoUpdateBean> call = MyApplication.getNetApi().getAutoUpdate("seller", getVersionCode());
        call.enqueue(new Callback<AutoUpdateBean>() {
            @Override
            public void onResponse(Call<AutoUpdateBean> call, Response<AutoUpdateBean> response) {
                AutoUpdateBean body = response.body();
                // A null body, as for a non-2xx reply, is still passed on, and the handler then
                // shows nothing.
                Myhandler.sendMessage(Myhandler.obtainMessage(MSG_CLIENT_NEED_UPDATE, body));
            }

            @Override
            public void onFailure(Call<AutoUpdateBean> call, Throwable t) {
                Myhandler.sendEmptyMessage(MSG_UPDATE_CHECK_FAIL);
            }
        });

    }

    /**
     * 判断是否需要升级
     *
     * @param Server 服务器返回的当前最新App版本
     * @param local  当前最新ClientApp版本
     * @return true 表示需要升级
     */
    private boolean Compare(String[] Server, String[] local) {
        // Compares version parts position by position, and only when both arrays have the same
        // length; otherwise it returns false. Each differing position overwrites the result, so
        // the last difference decides: server {1,2,0} against local {1,1,5} sets true at index 1,
        // then false at index 2, and returns false. Differing parts must parse as integers or
        // Integer.valueOf throws.
        boolean isUPdate = false;
        int ServerLength = Server.length;
        int localLength = local.length;
        if (ServerLength == localLength) {
            for (int i = 0; i < ServerLength; i++) {
                String Sindex = Server[i];
                String Lindex = local[i];
                if (!Sindex.equals(Lindex)) {
                    int s = Integer.valueOf(Sindex).intValue();
                    int l = Integer.valueOf(Lindex).intValue();
                    if (s > l)
                        isUPdate = true;
                    else
                        isUPdate = false;
                }
            }
        }
        return isUPdate;
    }

    /**
     * Message codes used as msg.what for Myhandler; the network callbacks and InstallReceiver post
     * them so that dialogs and toasts run on the handler's looper.
     */
    private final int GetAppNewVersionSucess = 1;
    private final int GetAppNewVersionFill = 2;
    private final int MSG_UPDATE_CHECK_FAIL = 3;
    private final int MSG_CLIENT_NOTNEED_UPDATE = 4;
    private final int MSG_CLIENT_NEED_UPDATE = 5;
    private final int MSG_FILE_DOWN_SUCCEED = 6;
    private final int MSG_FILE_DOWN_FAIL = 7;
    /**************************************
     * app更新回调handle
     *************************************/
    @SuppressLint("HandlerLeak")
    private Handler Myhandler = new Handler() {
        // The Handler is built with the looper of the thread that creates the fragment; each case
        // handles one code from the constants above, and codes not listed are ignored.
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_CHECK_FAIL:// 检查版本失败时
                    LogUtil.e("获取更新失败");
                    ToastUtil.showToast(mActivity, "检查更新失败");
                    break;

                case MSG_CLIENT_NOTNEED_UPDATE: // 不需要更新
                    // A plain dialog whose only confirm button just closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle(R.string.menu_checkupdate);
                    builder.setMessage(R.string.notneedupdate);
                    builder.setPositiveButton(R.string.confirm, null);
                    builder.create().show();
                    break;
                case MSG_CLIENT_NEED_UPDATE://需要更新
                    AutoUpdateBean body = (AutoUpdateBean) msg.obj;
                    // A null body skips the case without any message; a message type other than
                    // success counts as a failed check.
                    if (body != null) {
                        if (body.getMessage().getType().equals("success")) {//有消息时
							try{
								PackageManager pm = mActivity.getPackageManager();
								PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
								String local = pi.versionName;
								// The server's isVersionUpdate flag decides whether the update
								// dialog appears.
								boolean versionUpdate = body.isVersionUpdate();//true是有更新，false没有
								LogUtil.e("是否更新"+versionUpdate);
								if (versionUpdate) {
									downloadUrl = body.getUrl();
									final AlertDialog.Builder builderupdate = new AlertDialog.Builder(mActivity);
									builderupdate.setTitle(R.string.menu_checkupdate);
									builderupdate.setMessage(R.string.needupdate);
									builderupdate.setPositiveButton(R.string.updatenow, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											File fiel = null;
											//存放该apk的路径
											filepath = AutoUpdate.getInstance().getUpdateFile(mActivity, downloadUrl);
											fiel = new File(filepath);
											if (fiel.exists()) {//如果有部分文件已经下载了，则删除
												if (fiel.isFile()) {
													fiel.delete();
												}
											}
											LogUtil.e("保存路径" + filepath);
											LogUtil.e("下载路径" + downloadUrl);

											Intent broad = new Intent();
											// The download request goes as a broadcast inside
											// the app to DownloadServer, with the URL and target
											// path in a Bundle under "downloadInfo".
											broad.setAction("com.zhongjinghetian.download.www");
											Bundle bd = new Bundle();
											bd.putString("downloadUrl", downloadUrl);
											bd.putString("filepath", filepath);

											broad.putExtra("downloadInfo", bd);
											LocalBroadcastManager.getInstance(mActivity).sendBroadcast(broad);
											ToastUtil.showToast(mActivity, "请在任务栏查看下载进度");
										}
									});
									// Choosing later just closes the dialog; nothing is
									// downloaded.
									builderupdate.setNegativeButton(R.string.updatenexttime, null);
									builderupdate.create().show();
								} else {
									ToastUtil.showToast(mActivity, "当前已是最新版本");
								}
							}catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}

                        } else {
                            ToastUtil.showToast(mActivity, "检查更新失败");
                        }
                    }

                    break;
                case MSG_FILE_DOWN_SUCCEED:
                    // Installs only when the downloaded file is a package with this app's name and
                    // the same signatures; otherwise it is reported as a failed download.
                    if (hasSameSignature(filepath)) {
                        Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The file URI and the package-archive MIME type make the system hand the
                        // file to the package installer.
                        updateIntent.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
                        startActivity(updateIntent);
                    } else {
                        ToastUtil.showToast(mActivity, "下载失败，稍后再试");
                    }
                    break;
                case MSG_FILE_DOWN_FAIL:
                    ToastUtil.showToast(mActivity, "下载失败，稍后再试");

                    break;
            }
        }

    };

    /**
     * Receives DownloadServer's result on the install action registered in onCreate and turns it
     * into a handler message.
     */
    public class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            // The msg extra must be present; exactly OK means success and any other text means
            // failure.
            if (msg.equals("OK")) {
                Myhandler.sendEmptyMessage(MSG_FILE_DOWN_SUCCEED);
            } else {
                Myhandler.sendEmptyMessage(MSG_FILE_DOWN_FAIL);
            }
        }
    }

    /**
     * 下载的安装包是否为本应用且签名与当前应用一致
     */
    private boolean hasSameSignature(String path) {
        // A null path or a missing file fails at once, before any package parsing.
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        PackageManager pm = mActivity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // An archive that cannot be parsed or carries no signatures is rejected.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order, and the package name must
            // match too, so a correctly signed package of another app is still refused.
            return mActivity.getPackageName().equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取 版本号
     *
     * @return 当前应用的版本号
     */
    private int getVersionCode() {
        // Returns 0 when the package lookup fails, and that 0 is then sent as the version code.
        int version = 0;
        PackageManager pm = mActivity.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one action; both calendar rows open the same activity and differ
        // only in the title extra.
        switch(v.getId()) {

            case R.id.rl_guest_full://客满日历
                String title = getString(R.string.guest_full);
                startActivity(new Intent(getActivity(), CalendarActivity.class).putExtra("title", title));
                break;

            case R.id.rl_guest_nowork://休日日历
                String title2 = getString(R.string.no_work);
                startActivity(new Intent(getActivity(), CalendarActivity.class).putExtra("title", title2));
                break;

            case R.id.rl_changepsw://修改密码
                startActivity(new Intent(getActivity(), ChangePswActivity.class));
                break;

            case R.id.rl_cache://清理缓存
            	// Clears the cache, then reads the size again so the label shows what remains.
            	DataCleanManager.clearAllCache(mActivity);
				try {
					tv_cache.setText(DataCleanManager.getTotalCacheSize(mActivity));
				} catch (Exception e) {
					e.printStackTrace();
				}
                break;

            case R.id.rl_update://检查更新
            	ClickUtils.disabledView(v);
                getAppNewVersion();
                break;

            case R.id.rl_feedback://反馈意见
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

            case R.id.rl_help://帮助
            	ClickUtils.disabledView(v);
				Intent go2Help = new Intent(mActivity, HelpActivity.class);
				startActivity(go2Help);
                break;

			case R.id.btn_exit://退出登录。
				ClickUtils.disabledView(v);
				exitApp();
				break;
        }
    }


	private void exitApp() {
		// Logout sends the stored push clientId and username. On success it clears the saved
		// credentials, returns to login, and turns off pushes. On failure it shows the server
		// message, or a failed request, and stays here.
		String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
		// Only onNext acts on the result; onError covers a transport failure and onCompleted does
		// nothing.
		Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				LogUtil.e("Throwable = "+e.getMessage());
				ToastUtil.showToast(mActivity, "请求失败");
			}

			@Override
			public void onNext(HttpResult httpResult) {
				LogUtil.e("result = " + httpResult.getMessage());
				com.garnevia.seller_tstc.bean.Message message = httpResult.getMessage();
				// Only the type success logs out; username and password are blanked before leaving
				// for the login screen.
				if (message.getType().equals("success")) {
					SharedPreferencesUtils.setParam(mActivity, "username", "");
					SharedPreferencesUtils.setParam(mActivity, "password", "");
					((BaseActivity) mActivity).gotoActivity(LoginActivity.class, true);
					//turn off pushes
					MyApplication.getPushManager().turnOffPush(mActivity.getApplicationContext());
				} else {
					ToastUtil.showToast(mActivity, message.getContent());
				}
			}
		};
		// The push clientId defaults to an empty string when none was stored, and it is sent as
		// the channel id.
		String channelId = (String) SharedPreferencesUtils.getParam(mActivity, "clientId", "");
		HttpMethods.getInstance().exitApp(subscriber, channelId, username);

	}


}
