/*
 * Home screen holding three HomeMonthFragment pages for today, the current month and last month in
 * a ViewPager that stays in step with a top radio group. initView binds the layout to a
 * HomeHandler, shows the edit area or the query bar according to the saved "ispushed" flag, and
 * sets the grab button image from the "isStar" flag. When that flag is set and MyApplication holds
 * a push, a push older than 57 seconds becomes an error MessageEvent on EventBus and is cleared,
 * while a newer one is shown in a ShowDialog one second later through the static popHandler, which
 * builds the dialog with the static mActivity.
 */
package com.garnevia.seller_tstc.main;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.Push.model.DidiPushBean;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.base.BaseFragment;
import com.garnevia.seller_tstc.base.BaseFragmentAdapter;
import com.garnevia.seller_tstc.customview.MyScrollView;
import com.garnevia.seller_tstc.customview.WrapContentHeightViewPager;
import com.garnevia.seller_tstc.databinding.FragmentHomeBinding;
import com.garnevia.seller_tstc.dialog.ShowDialog;
import com.garnevia.seller_tstc.main.home.AppBarStateChangeListener;
import com.garnevia.seller_tstc.main.home.HomeHandler;
import com.garnevia.seller_tstc.main.home.HomeMonthFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：首页显示内容
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {
    private ArrayList<Fragment> fragments;
    /**
     * Page indices, matching the order the three fragments are added to the pager.
     */
    public static final int CURRENT_INDEX01 = 0;
    public static final int CURRENT_INDEX02 = 1;
    public static final int CURRENT_INDEX03 = 2;
    /**
     * Message code popHandler handles; it shares the value 0 with CURRENT_INDEX01 but is used only
     * for messages.
     */
    private static final int index = 0;
    private MyScrollView sv;
    private RadioButton rb01;
    private RadioButton rb02;
    private RadioButton rb03;
    private ImageView btn_start;
    private RelativeLayout rl_card_root;
    private boolean isStart;
    private HomeMonthFragment todayFragment;
    private HomeMonthFragment currFragment;
    private HomeMonthFragment lastFragment;
    private RadioGroup rg;
    private RelativeLayout rlEdit;
    private ImageView imageView_back;
    private ImageView imageView_front;
    private AppBarLayout appBarLayout;
    private LinearLayout ll_query_visible;
    private EditText et_query_visible;
    /**
     * Static so the static popHandler can reach it; set in onCreate, so it holds the activity of
     * the latest created instance.
     */
    private static Activity mActivity;
    private WrapContentHeightViewPager mViewPager;
    //处理推送的handler
    private static Handler popHandler = new Handler() {
        // Only what equal to index is handled, and obj must then be a DidiPushBean, as queued by
        // initView.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case index:
                    DidiPushBean pushBean = (DidiPushBean) msg.obj;
                    ShowDialog dialog = new ShowDialog(mActivity, pushBean);
                    dialog.showDidiInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentHomeBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        initView(dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    protected void lazyLoad() {
    }

    private void initView(FragmentHomeBinding dataBinding) {
        // Reads the "isStar" key; when true the grab button shows its running image and any stored
        // push is processed below.
        isStart = (boolean) SharedPreferencesUtils.getParam(mActivity, "isStar", false);
        boolean isPushed = (boolean) SharedPreferencesUtils.getParam(mActivity, "ispushed", false);
        HomeHandler handler = new HomeHandler(mActivity, "");
        dataBinding.setHandler(handler);// Model and View bind
        // The layout gets the handler for its bindings and the handler gets the binding back, so
        // both point at the same views.
        handler.setBinding(dataBinding);
        rg = dataBinding.rgMainHomeTop;
        mViewPager = dataBinding.homeViewpager;
        rb01 = dataBinding.rgMainHomeToday;
        rb02 = dataBinding.rgMainHomeMonth;
        rb03 = dataBinding.rgMainHomeLast;
        rlEdit = dataBinding.rlEdit;

        btn_start = dataBinding.btnHomeStart;
        imageView_back = dataBinding.imageViewBack;
        imageView_front = dataBinding.imageViewFront;
        appBarLayout = dataBinding.appBar;
        ll_query_visible = dataBinding.llQueryVisible;
        et_query_visible = dataBinding.editQueryVisible;
        CollapsingToolbarLayout collasing = dataBinding.collasing;

        todayFragment = new HomeMonthFragment();
        todayFragment.setUrlType("today");
        currFragment = new HomeMonthFragment();
        currFragment.setUrlType("currMonth");
        lastFragment = new HomeMonthFragment();
        lastFragment.setUrlType("lastMonth");

        fragments = new ArrayList<>();
        fragments.add(todayFragment);
        fragments.add(currFragment);
        fragments.add(lastFragment);

        mViewPager.setOnPageChangeListener(this);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page fragment alive once created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        addListenter();
        // When pushed, the query bar starts hidden and then follows the app bar state through
        // myListener; otherwise it stays visible and no listener is added.
        if (isPushed) {
            rlEdit.setVisibility(View.VISIBLE);
            ll_query_visible.setVisibility(View.GONE);
            appBarLayout.addOnOffsetChangedListener(myListener);
        } else {
            rlEdit.setVisibility(View.GONE);
            ll_query_visible.setVisibility(View.VISIBLE);
        }

        LogUtil.e("HomeFragment =" + isStart);
        if (isStart) {
            btn_start.setImageResource(R.drawable.btn_home_grab);
            DidiPushBean pushBean = MyApplication.getPushBean();
            if (pushBean != null) {
                // Compared with System.currentTimeMillis, so requestDate must be epoch
                // milliseconds. Example: sent at 10000 and checked at 70000 is 60000 ms old, over
                // 57000, so the error path runs.
                long requestDate = pushBean.requestDate;
                long requestDate1 = System.currentTimeMillis();
                //超时了,
                if ((requestDate1 - requestDate) > 57000) {
                    LogUtil.e("requestDate=" + requestDate);
                    com.garnevia.seller_tstc.bean.Message message = new com.garnevia.seller_tstc.bean.Message();
                    message.setType("error");
                    message.setContent(getString(R.string.didi_error));
                    MessageEvent event = new MessageEvent();
                    event.setMessage(message);
                    // Subscribers receive an error Message carrying the didi_error string instead
                    // of a dialog.
                    EventBus.getDefault().post(event);
                    // Only the timeout branch clears the stored bean; the dialog branch leaves it
                    // in MyApplication.
                    MyApplication.setDidiPushBean(null);
                } else {
                    // obtainMessage sets what to index and obj to the bean; the dialog appears
                    // after 1000 ms.
                    Message msg = popHandler.obtainMessage(index, pushBean);
                    popHandler.sendMessageDelayed(msg, 1000);
                }
            }
        } else {
            btn_start.setImageResource(R.drawable.btn_home_startgrab);
        }
    }

    /**
     * Registered only on the pushed layout; only the fully collapsed state shows the query bar,
     * while expanded and intermediate states hide it.
     */
    public AppBarStateChangeListener myListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            Log.d("STATE", state.name());
            if (state == State.EXPANDED) {
                //展开状态
                ll_query_visible.setVisibility(View.GONE);
            } else if (state == State.COLLAPSED) {
                //折叠状态
                ll_query_visible.setVisibility(View.VISIBLE);
            } else {
                //中间状态
                ll_query_visible.setVisibility(View.GONE);
            }
        }
    };

    private void addListenter() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Radio selection drives the pager here, and onPageSelected drives the radio
                // buttons back, so swipes and taps keep both in step.
                switch (checkedId) {
                    case R.id.rg_main_home_today:
                        mViewPager.setCurrentItem(CURRENT_INDEX01);
                        break;
                    case R.id.rg_main_home_month:
                        mViewPager.setCurrentItem(CURRENT_INDEX02);
                        break;
                    case R.id.rg_main_home_last:
                        mViewPager.setCurrentItem(CURRENT_INDEX03);
                        break;
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Checks the button for the page, so a swipe updates the radio group; the checked-change
        // listener then sets the pager to the page it is already on.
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
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRefresh() {
    }

}
