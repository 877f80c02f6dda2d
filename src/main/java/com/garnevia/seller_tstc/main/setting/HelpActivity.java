/*
 * Shows the bundled help.html from the app assets in a WebView with JavaScript enabled. It also
 * gives the page an object named android, whose Finish method closes this activity.
 */
package com.garnevia.seller_tstc.main.setting;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    private WebView myWebView;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        activity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen reloads the page and registers the
        // bridge object again.
        initView();
    }

    private void initView() {
        myWebView = (WebView) findViewById(R.id.myWebView);
        setData();
    }

    private void setData() {
        WebSettings webSettings = myWebView.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        myWebView.loadUrl("file:///android_asset/help.html");
        //利用addJavascriptInterface方法把自己某个类的对象映射到js方法中
        JsInterface jsInterface = new JsInterface();
        myWebView.addJavascriptInterface(jsInterface, "android");
    }

    /**
     * 供页面中的javascript调用，用于关闭当前页面
     */
    public class JsInterface {
        @JavascriptInterface
        public void Finish() {
            // The page calls this as android.Finish(). WebView invokes such methods on its own
            // background thread, not on the UI thread.
            activity.finish();
        }
    }
}
