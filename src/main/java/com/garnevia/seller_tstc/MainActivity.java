/*
 * Hosts a four-page ViewPager kept in step with a bottom RadioGroup: checking a button selects its
 * page, and selecting a page checks its button. Static fields hold the pager, two fragments, the
 * latest activity, open dialogs and a Handler, so static methods called from elsewhere can switch
 * pages and queue dialogs without an instance. ShowDialog and ShowResultDialog post to popHandler
 * with a one-second delay, and the handler builds each dialog on the most recently created
 * MainActivity. EventBus events, received on the main thread between onCreate and onDestroy, open
 * result or grab dialogs and show or hide the bottom tab bar.
 */
package com.garnevia.seller_tstc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.Push.model.DidiPushBean;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.base.BaseFragmentAdapter;
import com.garnevia.seller_tstc.bean.DidiResult;
import com.garnevia.seller_tstc.customview.CustomViewpager;
import com.garnevia.seller_tstc.databinding.ActivityMainBinding;
import com.garnevia.seller_tstc.dialog.ShowDialog;
import com.garnevia.seller_tstc.dialog.ShowGrabDialog;
import com.garnevia.seller_tstc.dialog.ShowResultDialog;
import com.garnevia.seller_tstc.main.AccountFragment;
import com.garnevia.seller_tstc.main.DidiGrabEvent;
import com.garnevia.seller_tstc.main.EventResult;
import com.garnevia.seller_tstc.main.HomeFragment;
import com.garnevia.seller_tstc.main.MessageEvent;
import com.garnevia.seller_tstc.main.OrderFragment;
import com.garnevia.seller_tstc.main.SetFragment;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements CoreActvity,ViewPager.OnPageChangeListener {

    /**
     * Created in onCreate and bound to the layout; setModel can replace it with any non-null
     * model.
     */
    private MainActivityModel MyModel;
    private AppManager appManager;//管理类
    private RadioGroup rg;
    private RadioButton rb01;
    private RadioButton rb02;
    private RadioButton rb03;
    private RadioButton rb04;
    private LinearLayout ll_bottom_tab;
    /**
     * Static so the static setCurrentPage can reach them; each onCreate replaces them with the new
     * instance's fragments.
     */
    private static AccountFragment accountFragment;
    private static OrderFragment orderFragment;
    /**
     * Set by the first back press and never cleared here, so every later back press exits.
     */
    private boolean isExit = false;
    /**
     * Page indices; they match the order in which initView adds fragments to the pager.
     */
    public final static int CURRENT_INDEX01 = 0;
    public final static int CURRENT_INDEX02 = 1;
    public final static int CURRENT_INDEX03 = 2;
    public final static int CURRENT_INDEX04 = 3;
    /**
     * Static and set only in onCreate, so a setCurrentPage call made before any MainActivity
     * exists meets a null pager, and that exception is caught there.
     */
    private static CustomViewpager mViewPager;
    private static ShowDialog showDialog = null;
    /**
     * Latest created instance; popHandler and ShowDialogPromote build their dialogs against it,
     * not against the caller.
     */
    private static Activity activity;
    private static final int index = 0;//展示订单消息
    private static final int result = 1;//展示抢单结果
    /**
     * The no-argument Handler binds to the looper of the thread that initialises this class, and
     * because it is static, queued messages are not tied to one activity instance.
     */
    private static Handler popHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case index:
                    //推送过来的订单消息
                    DidiPushBean pushBean = (DidiPushBean) msg.obj;
                    // Kept in showDialog so closeDialog can dismiss it; a second order message
                    // replaces the reference without dismissing the earlier dialog.
                    showDialog = new ShowDialog(activity, pushBean);
                    showDialog.showDidiInfo();
                    break;
                case result:
                    DidiResult didiResult = (DidiResult) msg.obj;
                    ShowResultDialog resultDialog = new ShowResultDialog(activity);
                    resultDialog.showDidiResult(didiResult);
                    // A result closes the grab dialog opened by onDidiGrabEvent, if one is still
                    // open.
                    dimissGrabDialog();
                    break;
            }
            super.handleMessage(msg);
        }

    };
    private ArrayList<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager = AppManager.getAppManager();
        // Registered with AppManager, which exit() later calls through AppExit.
        appManager.addActivity(this);
        activity = this;
        ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        MyModel = new MainActivityModel(this);
        binding.setModel(MyModel);
        mViewPager = binding.MyViewPager;
        rg = binding.rgMain;
        rb01 = binding.rgMainHome;
        rb02 = binding.rgMainMap;
        rb03 = binding.rgMainContact;
        rb04 = binding.rgMainStatement;
        ll_bottom_tab = binding.llBottomTab;
        // Subscriptions last until onDestroy unregisters; all three subscriber methods run on the
        // main thread.
        EventBus.getDefault().register(this);
        initView();
        addListenter();
        //推送启动
        MyApplication.getPushManager().turnOnPush(getApplicationContext());

        // Only logged; the result does not change what happens next.
        boolean isStart = MyApplication.getPushManager().isPushTurnedOn(getApplicationContext());
        Log.e("Test","推送是否启动="+isStart);
    }

    private void initView() {
        // Fragment order here fixes the page indices: 0 home, 1 order, 2 account, 3 set.
        orderFragment = new OrderFragment();
        accountFragment = new AccountFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFragment());
        fragments.add(orderFragment);
        fragments.add(accountFragment);
        fragments.add(new SetFragment());
        //主界面切换滑动更改RadioGroup的状态监听器
        mViewPager.setOnPageChangeListener(this);
        //初始化ViewPager,设置适配器
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(),
                fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setScanScroll(false);//禁止viewpager左右滑动
        // With four pages, a limit of 3 keeps every page's fragment attached whichever page is
        // shown.
        mViewPager.setOffscreenPageLimit(3);

    }

    /**
     * Selects a page, then for page 1 passes type and storeInfoId to the order fragment, and for
     * page 2 also passes orderType to the account fragment; other pages only switch, e.g.
     * setCurrentPage(3, ...) ignores all three values. Any exception, such as one from a null
     * pager, is printed and swallowed.
     */
    public static void setCurrentPage(int index, String type, String orderType,long storeInfoId) {
        LogUtil.e("tab ="+type);

        try {
            mViewPager.setCurrentItem(index);
            if (index == CURRENT_INDEX02) {
                if (orderFragment != null) {
                    orderFragment.setType(type,storeInfoId);
                }

            } else if (index == CURRENT_INDEX03) {
                if (accountFragment != null) {
                    accountFragment.setType(type, orderType,storeInfoId);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void addListenter() {
        // Checking a button here moves the pager; onPageSelected then checks the same button
        // again, and since it is already checked, the group stays as it is.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_main_home:
                        mViewPager.setCurrentItem(CURRENT_INDEX01);
                        break;
                    case R.id.rg_main_map:
                        mViewPager.setCurrentItem(CURRENT_INDEX02);
                        break;
                    case R.id.rg_main_contact:
                        mViewPager.setCurrentItem(CURRENT_INDEX03);
                        break;
                    case R.id.rg_main_statement:
                        mViewPager.setCurrentItem(CURRENT_INDEX04);
                        break;


                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The pending push held by MyApplication goes into the saved state under "pushBean", so a
        // recreated activity can put it back in onRestoreInstanceState; a null bean is not
        // written.
        DidiPushBean pushBean = MyApplication.getPushBean();
        if (pushBean!=null)
        outState.putSerializable("pushBean",pushBean);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState !=null){
         // The key must match onSaveInstanceState; a missing entry leaves MyApplication unchanged.
         DidiPushBean didiPushBean = (DidiPushBean) savedInstanceState.getSerializable("pushBean");
            if (didiPushBean!=null)
                MyApplication.setDidiPushBean(didiPushBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
            EventBus.getDefault().unregister(this);
        // Dialogs still waiting to be shown on this screen are dropped; a pending request stays
        // in MyApplication and shows again with the next main screen.
        if (activity == this) {
            // The check matters because every instance shares popHandler: an older MainActivity
            // destroyed after a newer one has taken over activity must not clear messages queued
            // for the newer one.
            popHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * CoreActvity hooks unused here: setParams does nothing and getParams_2 returns null.
     */
    @Override
    public void setParams(Object object) {

    }

    @Override
    public Object getParams_2() {
        return null;
    }

    @Override
    public void setModel(CoreBaseModel model) {
        // Null is ignored; any other model must be a MainActivityModel, or the cast throws
        // ClassCastException.
        if (model != null) {
            this.MyModel = (MainActivityModel) model;
        }
    }

    @Override
    public CoreBaseModel getModel() {
        return this.MyModel;
    }

    @Override
    public void CoreFinish() {
        this.finish();
    }

    /**
     * Shows the event's message at once inside a fresh DidiResult, skipping popHandler's delay and
     * leaving any grab dialog open.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        com.garnevia.seller_tstc.bean.Message message = event.getMessage();
        DidiResult didiResult = new DidiResult();
        didiResult.setMessage(message);
        ShowResultDialog dialog = new ShowResultDialog(this);
        dialog.showDidiResult(didiResult);
    }

    /**
     * The grab dialog, shared with the static handler path, which closes it through
     * dimissGrabDialog when a result arrives.
     */
    private static ShowGrabDialog dialog = null;

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDidiGrabEvent(DidiGrabEvent event) {
        // A second grab event replaces this reference without dismissing the earlier dialog.
        dialog = new ShowGrabDialog(this);
        dialog.showDidiResult();
    }

    public static void dimissGrabDialog() {
        // Nulling after dismiss makes repeated calls no-ops.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking the button fires onCheckedChanged, which sets the pager to the page already
        // shown.
        switch (position) {
            case CURRENT_INDEX01:
                rb01.setChecked(true);
                break;
            case CURRENT_INDEX02:
                rb02.setChecked(true);
                break;
            case CURRENT_INDEX03:
                rb03.setChecked(true);
                break;
            case CURRENT_INDEX04:
                rb04.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 使用返回键的监听事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to exit() and never to super.onKeyDown; other keys keep the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出App
     */
    private void exit() {
        // The first press only warns with a toast; the second finishes this activity and asks
        // AppManager to exit the app.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出商家App",
                    Toast.LENGTH_SHORT).show();
        } else {
            finish();
            appManager.AppExit(this);
        }
    }

    public static void ShowDialog(DidiPushBean pushBean) {
        // obtainMessage sets what to index and obj to the bean; after one second, popHandler shows
        // the bean on the current activity.
        Message message = popHandler.obtainMessage(index, pushBean);
        popHandler.sendMessageDelayed(message, 1000);
    }

    public static void ShowResultDialog(DidiResult didiResult) {
        LogUtil.e("Main--->didiResult="+didiResult);
        // The same one-second path with the result code; when the message runs, the handler also
        // dismisses the grab dialog.
        Message message = popHandler.obtainMessage(result, didiResult);
        popHandler.sendMessageDelayed(message, 1000);
    }

    public static void closeDialog() {
        // Dismisses only the latest order dialog, then clears it so repeated calls do nothing.
        if (showDialog != null) {
            showDialog.dismiss();
            showDialog = null;
        }
    }

    public static void ShowDialogPromote() {
        // Built on the static activity right away rather than through popHandler, so the caller
        // must be on the main thread, as dialogs require.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("有新消息来了，请点击抢单");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void hideTab(final EventResult event) {
        // true shows the bottom tabs; false uses GONE, so the tab bar also gives up its layout
        // space.
        boolean visible = event.isVisible();
        LogUtil.e("event.isVisible() = "+visible);
        if (visible){
            ll_bottom_tab.setVisibility(View.VISIBLE);
        }else {
            ll_bottom_tab.setVisibility(View.GONE);
        }


    }
}
