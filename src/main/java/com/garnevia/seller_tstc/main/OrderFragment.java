/*
 * Shows a store's order list in a WebView, picking the order API page from a type string and
 * falling back to a bundled error page when there is no network. init reads the type from
 * MyApplication.selectType and the store id from shared preferences, binds the WebView and loading
 * views, then calls setData. lazyLoad repeats init, and setType lets a caller reload with another
 * type and id. setData uses the bound views, so it can only run after onCreateView.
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

public class OrderFragment extends BaseFragment {
    private String selectType = "";
    private WebView wv;
    private long storeInfoId;
    private Activity mActivity;
    private RelativeLayout ll_loading_progress;
    private ImageView imageView;

    private ActivityDidiBinding binding;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept for the connectivity check, the preference reads and the WebView
        // loader.
        mActivity = getActivity();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //订单
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_didi, container, false);
        init(binding);
        return binding.getRoot();
    }
    /**
     * Stores the type and reloads with the given id; the storeInfoId field keeps the value init
     * read.
     */
    public void setType(String str, long storeInfoId) {
        LogUtil.e("order = " + str);
        selectType = str;
        setData(str, storeInfoId);

    }

    private void setData(String str, long storeinfoid) {
        String url = "";
        // A null type counts as "today". "currMonth" and "lastMonth" both use the history list
        // with the type as state: id 7 with lastMonth gives
        // historyList.jhtml?storeInfoId=7&state=lastMonth. Any other type leaves url empty.
        if (str == null || str.equals("today")) {
            url = "http://app.example/api/order/list.jhtml?storeInfoId=" + storeinfoid;
        } else if (str.equals("currMonth")) {
            url = "http://app.example/api/order/historyList.jhtml?storeInfoId=" + storeinfoid + "&state=" + str;
        } else if (str.equals("lastMonth")) {
            url = "http://app.example/api/order/historyList.jhtml?storeInfoId=" + storeinfoid + "&state=" + str;
        }
        LogUtil.e("url = " + url);
        //查看网络状态
        boolean isConnect = HttpUtils.isConnect(mActivity);
        if (isConnect) {
            // LoadingWebview is given the URL, the WebView and the progress views together.
            LoadingWebview loadingWebview = new LoadingWebview(mActivity, url);
            loadingWebview.setAttr(wv,ll_loading_progress,imageView);

        } else {
            // Offline, the local error page is loaded with JavaScript on and a wide viewport
            // fitted to the screen.
            WebSettings settings = wv.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

            wv.loadUrl("file:///android_asset/error.html");
        }
    }

    private void init(ActivityDidiBinding binding) {
        selectType = MyApplication.selectType;
        // The id defaults to 0 when none has been saved.
        storeInfoId = (long) SharedPreferencesUtils.getParam(mActivity, "storeInfoId", 0l);
        wv = binding.wv;
        ll_loading_progress = binding.llLoadingProgress;
        imageView = binding.loadingImageView;
        setData(selectType, storeInfoId);
    }

    @Override
    protected void lazyLoad() {
        init(binding);
    }
}
