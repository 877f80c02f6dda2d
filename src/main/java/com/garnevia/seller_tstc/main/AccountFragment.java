/*
 * Fragment that shows the seller's bill or settlement list in a WebView. setData builds a URL from
 * a period (today, currMonth, lastMonth), a list kind (account or settled) and the store id, then
 * loads it through LoadingWebview when connected or loads a bundled error page when not. init
 * binds the views, reads the period from MyApplication and the id from preferences, and loads the
 * account list; it runs on view creation and again on lazyLoad. setType lets the host choose both
 * kind and period.
 */
package com.garnevia.seller_tstc.main;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.LoadingWebview;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.base.BaseFragment;
import com.garnevia.seller_tstc.databinding.ActivityDidiBinding;
import com.garnevia.seller_tstc.network.HttpUtils;

public class AccountFragment extends BaseFragment {
    private Activity mActivity;
    /**
     * Read from preferences in init; setType passes its own id straight to setData without
     * updating this field.
     */
    private long storeInfoId;
    private String selectType = "";
    private String orderType = "";
    private RelativeLayout ll_loading_progress;
    private ImageView imageView;
    private ActivityDidiBinding binding;
    private WebView wv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_didi, container, false);
        init(binding);
        return binding.getRoot();
    }

    public void setType(String type, String orderType, long storeInfoId) {
        LogUtil.e("account = " + type);
        selectType = type;
        this.orderType = orderType;
        // setData loads into wv, so this may only be called after onCreateView has run init.
        setData(type, orderType, storeInfoId);
    }

    /**
     * 滴滴结算
     * 传输参数 {
     * storeInfoId:商家标识
     * state:月份标识*数据类型
     * }
     */
    private void setData(String type, String orderType, long storeInfoId) {
        String url = "";
        // A null type counts as today only for the account list; the other branches call
        // type.equals, and orderType must never be null. Example: type "currMonth" with orderType
        // "settled" and id 12 gives settlementList.jhtml?storeInfoId=12&state=currMonth. Any other
        // pair leaves url empty.
        if ((type == null || type.equals("today")) && orderType.equals("account")) {
            url = "http://seller.example/api/bill/billTodayList.jhtml" + "?storeInfoId=" + storeInfoId;
        } else if (type.equals("currMonth") && orderType.equals("account")) {
            url = "http://seller.example/api/bill/billList.jhtml" + "?storeInfoId=" + storeInfoId + "&state=" + type;
        } else if (type.equals("lastMonth") && orderType.equals("account")) {
            url = "http://seller.example/api/bill/billList.jhtml" + "?storeInfoId=" + storeInfoId + "&state=" + type;
        } else if (type.equals("today") && orderType.equals("settled")) {
            // Concatenating null appends the text "null", so the state parameter is sent as that
            // string.
            url = "http://seller.example/api/bill/settlementList.jhtml" + "?storeInfoId=" + storeInfoId + "&state=" + null;
        } else if (type.equals("currMonth") && orderType.equals("settled")) {
            url = "http://seller.example/api/bill/settlementList.jhtml" + "?storeInfoId=" + storeInfoId + "&state=" + type;
        } else if (type.equals("lastMonth") && orderType.equals("settled")) {
            url = "http://seller.example/api/bill/settlementList.jhtml" + "?storeInfoId=" + storeInfoId + "&state=" + type;
        }
        LogUtil.e("url = " + url);
        boolean isConnected = HttpUtils.isConnect(mActivity);
        if (isConnected) {
            LoadingWebview loadingWebview = new LoadingWebview(mActivity, url);
            loadingWebview.setAttr(wv, ll_loading_progress, imageView);
        } else {
            // LoadingWebview is not used offline, so the settings the bundled page needs are set
            // here.
            WebSettings settings = wv.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            wv.loadUrl("file:///android_asset/error.html");
        }

    }

    /**
     * 初始化
     *
     * @param binding
     */
    private void init(ActivityDidiBinding binding) {
        selectType = MyApplication.selectType;
        orderType = MyApplication.orderType;
        storeInfoId = (long) SharedPreferencesUtils.getParam(mActivity, "storeInfoId", 0l);
        wv = binding.wv;
        ll_loading_progress = binding.llLoadingProgress;
        imageView = binding.loadingImageView;
        // Always the account list, whatever orderType was read above.
        setData(selectType, "account", storeInfoId);
    }

    @Override
    protected void lazyLoad() {
        // Runs init again on the existing binding, so binding must already be set by onCreateView;
        // the page is rebuilt and reloaded.
        init(binding);
    }

}
