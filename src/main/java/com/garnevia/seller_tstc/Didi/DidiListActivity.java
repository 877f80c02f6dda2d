/*
 * Hosts two DidiFragment tabs, "today" and "history", in one container. It switches between them
 * by hiding one and showing or adding the other. initView reuses fragments that the
 * FragmentManager restored under those tags, adds only the today fragment on a fresh start and
 * takes the visible one as mContent. BtnClick updates the radio buttons and creates the history
 * fragment on first selection. On return it posts an EventResult with visible set to true on
 * EventBus, then finishes.
 */
package com.garnevia.seller_tstc.Didi;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.databinding.ActivityDidiListBinding;
import com.garnevia.seller_tstc.main.EventResult;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

import org.greenrobot.eventbus.EventBus;

public class DidiListActivity extends BaseActivity implements CoreActvity{

    private RadioButton btn_grab_today;
    private RadioButton btn_grab_his;
    private FrameLayout fragment_container;
    private Fragment historyFragment;
    private Fragment todayFragment;
    private FragmentManager mFragmentMan;
    /**
     * The fragment currently shown; switchContent compares against it to skip repeated taps.
     */
    private Fragment mContent;
    private AppManager appManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager=AppManager.getAppManager();
        appManager.addActivity(this);
        ActivityDidiListBinding binding= DataBindingUtil.setContentView(DidiListActivity.this,R.layout.activity_didi_list);
        binding.setDidilist(this);
        initView(binding);
    }


    private void initView(ActivityDidiListBinding binding) {

        fragment_container = binding.fragmentContainer;
        btn_grab_today = binding.btnGrabToday;
        btn_grab_his = binding.btnGrabHis;

        mFragmentMan = getSupportFragmentManager();
        // A recreated activity gets its tabs back from the fragment manager, tagged by type.
        todayFragment = mFragmentMan.findFragmentByTag("today");
        historyFragment = mFragmentMan.findFragmentByTag("history");
        // On a fresh start only the today tab is added; the history tab is created when first
        // selected.
        if (todayFragment == null) {
            todayFragment = new DidiFragment();
            Bundle hisbundle = new Bundle();
            hisbundle.putString("type", "today");
            todayFragment.setArguments(hisbundle);
            FragmentTransaction transaction = mFragmentMan.beginTransaction();
            transaction.add(R.id.fragment_container, todayFragment, "today").commit();
        }
        // After recreation a visible history tab stays current; otherwise today is current.
        mContent = historyFragment != null && !historyFragment.isHidden() ? historyFragment : todayFragment;
    }



    /**
     * 切换fragment
     *
     * @param from
     * @param to
     */
    public void switchContent(Fragment from, Fragment to) {
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction =
                    mFragmentMan.beginTransaction().setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out);
            // On first display the fragment is added with its "type" argument as tag, which is the
            // tag initView looks up after recreation.
            if (!to.isAdded()) {
                // 先判断是否被add过
                transaction.hide(from).add(R.id.fragment_container, to, to.getArguments().getString("type")).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }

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
        this.finish();
    }


    public void BtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                EventResult eventResult = new EventResult();
                eventResult.setVisible(true);
                // Posted before finish so that subscribers receive visible true as this screen
                // closes.
                EventBus.getDefault().post(eventResult);
                finish();
                break;
            case R.id.btn_grab_today:
                btn_grab_today.setChecked(true);
                btn_grab_his.setChecked(false);
                // initView normally sets todayFragment already; this only covers the case where it
                // is still null.
                if (todayFragment == null) {
                    todayFragment = new DidiFragment();
                    Bundle todaybundle = new Bundle();
                    todaybundle.putString("type", "today");
                    todayFragment.setArguments(todaybundle);
                }
                switchContent(historyFragment, todayFragment);
                break;
            case R.id.btn_grab_his:
                btn_grab_today.setChecked(false);
                btn_grab_his.setChecked(true);
                // The history tab is created on the first tap, with "history" as its type
                // argument.
                if (historyFragment == null) {
                    historyFragment = new DidiFragment();
                    Bundle hisbundle = new Bundle();
                    hisbundle.putString("type", "history");
                    historyFragment.setArguments(hisbundle);
                }
                switchContent(todayFragment, historyFragment);
                break;
        }
    }
}
