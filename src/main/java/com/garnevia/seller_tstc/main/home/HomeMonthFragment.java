/*
 * Shows the order count and three amounts for one period, chosen by selectType, on a home page.
 * onCreateView inflates the binding, initView caches the TextViews and registers a refresh
 * receiver, and getData asks HttpMethods.getHome for the figures. The subscriber and the receiver
 * both write straight into the cached TextViews; the bound HomeBean stays empty. setUrlType must
 * run before the view is created, because initView hands selectType to HomeHandler and getData
 * sends it with the request. The receiver is registered with LocalBroadcastManager for each view
 * and removed in onDestroyView.
 */
package com.garnevia.seller_tstc.main.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.seller_tstc.Push.model.RefreshBean;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.Utils.StringUtils;
import com.garnevia.seller_tstc.View.ToastUtil;
import com.garnevia.seller_tstc.base.BaseFragment;
import com.garnevia.seller_tstc.bean.HomeBean;
import com.garnevia.seller_tstc.bean.Message;
import com.garnevia.seller_tstc.databinding.FragmentHomeMonthBinding;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.tryappcore.utils.DisplayUtils;

import rx.Subscriber;

/***
 * 出单记录
 */
public class HomeMonthFragment extends BaseFragment {
    /**
     * Only "today", "currMonth" and "lastMonth" are matched later. Any other value sends the
     * request but leaves the texts unchanged.
     */
    private String selectType="today";
    private TextView ordernum, accountnum, settled, nosettled;
    private TextView btn_order, btn_account, btn_settled;
    private long storeInfoId;
    private Activity mActivity;
    private LinearLayout ll_order,ll_account,ll_settled;
    private RefreshReceiver refreshReceiver;
    /**
     * Has an effect only if called before onCreateView. After that, the request and HomeHandler
     * already hold the old value.
     */
    public void setUrlType(String type){
        this.selectType=type;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so initView, the network callbacks and the receiver calls all use the same
        // Activity.
        mActivity=getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentHomeMonthBinding homeBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_month, container, false);
        initView(homeBinding);
        getData();
        return homeBinding.getRoot();
    }

    private void initView(final FragmentHomeMonthBinding homeBinding){
        // An empty bean is bound so the layout has a model. The figures are later set directly on
        // the TextViews, not through this bean.
        HomeBean homeBean=new HomeBean();
        homeBinding.setHome(homeBean);
        HomeHandler homeHandler=new HomeHandler(mActivity,selectType);
        homeBinding.setHandler(homeHandler);
        // Read once per view creation and sent with the request. It is 0 if nothing is stored.
        storeInfoId = (long) SharedPreferencesUtils.getParam(mActivity, "storeInfoId", 0L);
        ordernum = homeBinding.ordernum;
        accountnum = homeBinding.accountnum;
        settled = homeBinding.settled;
        nosettled = homeBinding.nosettled;
        btn_account=homeBinding.btnCheckAccountlist;
        btn_order=homeBinding.btnCheckOrderlist;
        btn_settled=homeBinding.btnCheckSettled;
        ll_order=homeBinding.llOrder;
        ll_account=homeBinding.llAccount;
        ll_settled=homeBinding.llSettled;
        //注册广播监听服务器的推送，如果有新数据，就加在相应的界面（应用内广播，视图销毁时注销）
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.sslSeller.refresh.www");
        refreshReceiver = new RefreshReceiver();
        // Registered on every onCreateView and paired with the unregister call in onDestroyView,
        // so each view holds one registration.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(refreshReceiver, myIntentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same instance that initView registered; a fresh receiver would not match it.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(refreshReceiver);
    }

    /**
     * Left empty because loading already happens in onCreateView.
     */
    @Override
    protected void lazyLoad() {
    }
    public void getData() {
        Subscriber<HomeBean> subscriber = new Subscriber<HomeBean>() {

            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // On failure the texts keep whatever they showed before, and a load-failed toast
                // appears.
                LogUtil.e("Throwable = " + e.getMessage());
                ToastUtil.showToast(mActivity, "加载失败");
            }

            @Override
            public void onNext(HomeBean result) {
                LogUtil.e("result = " + result.toString());
                Message msg = result.getMessage();
                String type = msg.getType();
                String content = msg.getContent();
                // Button visibility and padding are changed only for "lastMonth". The other
                // periods keep the layout's defaults.
                boolean isShow=result.isType();
                //隐藏查看明细、结算和账单
                if(selectType.equals("lastMonth")){
                    //true，显示按钮；false，不显示按钮
                    if(isShow){
                        btn_settled.setVisibility(View.VISIBLE);
                        btn_account.setVisibility(View.VISIBLE);
                        btn_order.setVisibility(View.VISIBLE);
                        int w= DisplayUtils.dp2px(mActivity,10);
                        int h1= DisplayUtils.dp2px(mActivity,10);
                        ll_order.setPadding(w,h1,w,h1);
                        ll_account.setPadding(w,h1,w,h1);
                        ll_settled.setPadding(w,h1,w,h1);
                    }else{
                        btn_settled.setVisibility(View.GONE);
                        btn_account.setVisibility(View.GONE);
                        btn_order.setVisibility(View.GONE);
                        int w= DisplayUtils.dp2px(mActivity,10);
                        // With the buttons gone, the vertical padding passed to dp2px grows from
                        // 10 to 26.5 while the horizontal padding stays at 10.
                        int h1= DisplayUtils.dp2px(mActivity,26.5f);
                        ll_order.setPadding(w,h1,w,h1);
                        ll_account.setPadding(w,h1,w,h1);
                        ll_settled.setPadding(w,h1,w,h1);
                    }
                }
                // The button block above runs before this check, so a response that is not a
                // success still shows or hides the buttons. Only the figures wait for "success".
                if (type.equals("success")) {
                    showData(result);
                } else {
                    ToastUtil.showToast(mActivity, content);
                }
            }
        };
        LogUtil.e("selectType = " + selectType+";storeInfoId="+storeInfoId);
        // The result arrives through the subscriber; onNext then fills the views through showData.
        HttpMethods.getInstance().getHome(subscriber, selectType, storeInfoId);
    }

    private void showData(HomeBean result) {
        if (result != null) {
            switch (selectType) {
                case "today":
                    ordernum.setText(result.getTodayOrderCountAll() + "");
                    accountnum.setText(result.getTodayAllAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(result.getTodayAllAmounts()) : "\u00a50.00");
                    settled.setText(result.getTodayAccountAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(result.getTodayAccountAmounts()) : "\u00a50.00");
                    nosettled.setText(result.getTodayNoAccountAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(result.getTodayNoAccountAmounts()) : "\u00a50.00");
                    break;
                case "currMonth":
                    ordernum.setText(result.getCurrMonthOrderCountAll() + "");
                    accountnum.setText(result.getCurrMonthAllAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(result.getCurrMonthAllAmounts()) : "\u00a50.00");
                    settled.setText(result.getCurrMonthAccountAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(result.getCurrMonthAccountAmounts()) : "\u00a50.00");
                    nosettled.setText(result.getCurrMonthNoAccountAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(result.getCurrMonthNoAccountAmounts()) : "\u00a50.00");
                    break;
                case "lastMonth":
                    ordernum.setText(result.getLastMonthOrderCountAll() + "");
                    accountnum.setText(result.getLastMonthAllAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(result.getLastMonthAllAmounts()) : "\u00a50.00");
                    settled.setText(result.getLastMonthAccountAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(result.getLastMonthAccountAmounts()) : "\u00a50.00");
                    nosettled.setText(result.getLastMonthNoAccountAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(result.getLastMonthNoAccountAmounts()) : "\u00a50.00");
                    break;
            }
        }
    }
    //广播接受者，用来实时显示服务器推送下来的数值
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the pushed RefreshBean from the "base" extra. Type 1 updates only the order
            // count, type 2 updates the three amounts, and any other type changes nothing.
            RefreshBean bean= (RefreshBean) intent.getSerializableExtra("base");
            int type=bean.getType();
            if(!TextUtils.isEmpty(selectType)){
                // There is no "lastMonth" case, so pushes never change that period's figures.
                switch (selectType) {
                    case "today":
                        if(type==1){
                            ordernum.setText(bean.getTodayOrderCountAll() + "");
                        }else if(type==2){
                            accountnum.setText(bean.getTodayAllAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(bean.getTodayAllAmounts()) : "\u00a50.00");
                            settled.setText(bean.getTodayAccountAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(bean.getTodayAccountAmounts()) : "\u00a50.00");
                            nosettled.setText(bean.getTodayNoAccountAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(bean.getTodayNoAccountAmounts()) : "\u00a50.00");
                        }
                        break;
                    case "currMonth":
                        if(type==1){
                            ordernum.setText(bean.getCurrMonthOrderCountAll() + "");
                        }else if(type==2){
                            accountnum.setText(bean.getCurrMonthAllAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(bean.getCurrMonthAllAmounts()) : "\u00a50.00");
                            settled.setText(bean.getCurrMonthAccountAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(bean.getCurrMonthAccountAmounts()) : "\u00a50.00");
                            nosettled.setText(bean.getCurrMonthNoAccountAmounts() + "" != null ? "\u00a5" + StringUtils.num2Df(bean.getCurrMonthNoAccountAmounts()) : "\u00a50.00");
                        }
                        break;
                }
                intent.getSerializableExtra("base");
            }
        }
    }
}
