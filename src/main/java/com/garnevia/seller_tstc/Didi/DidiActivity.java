/*
 * Shows the detail page of one order in a WebView. onCreate registers the activity with
 * AppManager, binds the layout and calls initView. initView builds the page URL from the "orderId"
 * intent extra. With a connection it hands the WebView, loading overlay and image to
 * LoadingWebview; without one it loads a bundled error page. Among the CoreActvity methods only
 * CoreFinish acts, by finishing the activity; the rest are empty or return null.
 */
package com.garnevia.seller_tstc.Didi;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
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

public class DidiActivity extends BaseActivity implements CoreActvity {

    private WebView wv;
    private WebSettings webSettings;
    private long  storeInfoId;
    private RelativeLayout ll_loading_progress;
    private ImageView imageView;
    private AppManager appManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appManager=AppManager.getAppManager();
        // Added to AppManager's activity list before the layout is inflated.
        appManager.addActivity(this);
        ActivityDidiBinding binding= DataBindingUtil.setContentView(DidiActivity.this,R.layout.activity_didi);
        initView(binding);
    }




    private void initView(ActivityDidiBinding binding) {
        storeInfoId=(long) SharedPreferencesUtils.getParam(this, "storeInfoId", 0L);
        // For orderId 42 this gives ".../order/view.jhtml?id=42&from=3"; if the extra is missing,
        // the id becomes 0.
        String URL = "http://seller-app.example/api/order/view.jhtml?" +
                "id=" + getIntent().getIntExtra("orderId", 0) +
                "&from=3";
        wv=binding.wv;
        ll_loading_progress=binding.llLoadingProgress;
        imageView=binding.loadingImageView;
       // The connection is checked only once, at creation, so a connection gained later does not
       // load the order page.
       boolean  isNetWork= HttpUtils.isConnect(this);
        if(isNetWork){
            LoadingWebview loadingWebview=new LoadingWebview(this,URL);
            loadingWebview.setAttr(wv,ll_loading_progress,imageView);
        }else{
            //无网络时加载本地错误页
            webSettings=wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            wv.loadUrl("file:///android_asset/error.html");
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
}
