/*
 * Shows the order query page for the saved store inside a WebView, reusing the activity_didi
 * layout. On creation it registers with AppManager, then checks the network once. Online, it
 * passes the URL and views to LoadingWebview; offline, it loads a bundled error page itself. Of
 * the CoreActvity methods, only CoreFinish does anything: it finishes the activity.
 */
package com.garnevia.seller_tstc.main.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.LoadingWebview;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.databinding.ActivityDidiBinding;
import com.garnevia.seller_tstc.network.HttpUtils;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * 订单查询
 */
public class SearchActivity extends BaseActivity implements CoreActvity {
    private WebView wv;
    private WebSettings webSettings;
    private View v;
    private long storeInfoId;
    private AppManager appManager;
    private RelativeLayout ll_loading_progress;
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager = AppManager.getAppManager();
        // Added to the shared AppManager before the content is set.
        appManager.addActivity(this);

        ActivityDidiBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_didi);
        initView(binding);
    }

    private void initView(ActivityDidiBinding binding) {
        // The id is put in the query string and is 0 when nothing is stored.
        storeInfoId = (long) SharedPreferencesUtils.getParam(SearchActivity.this, "storeInfoId", 0L);
        String url = "http://app.example/api/order/searchIndex.jhtml?storeInfoId=" + storeInfoId;
        wv = binding.wv;
        ll_loading_progress = binding.llLoadingProgress;
        imageView = binding.loadingImageView;
        // Checked only once at creation, so the page does not switch to the live URL if the
        // network comes back later.
        boolean isConnect = HttpUtils.isConnect(SearchActivity.this);
        if (isConnect) {
            //如果网络存在，加载网页
            LoadingWebview loadingWebview = new LoadingWebview(this, url);
            loadingWebview.setAttr(wv, ll_loading_progress, imageView);
        } else {
            //如果网络异常，加载提示页面
            WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            wv.loadUrl("file:///android_asset/error.html");
        }
    }

    //======================================以下是引用中其他类需要引用的状态======================================
    @Override
    public void CoreFinish() {
        // Lets CoreActvity callers close this screen.
        finish();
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
    public void setModel(CoreBaseModel coreBaseModel) {
    }
    //======================================以上是引用中其他类需要引用的状态======================================

}
