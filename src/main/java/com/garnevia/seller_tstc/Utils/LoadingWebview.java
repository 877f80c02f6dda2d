/*
 * Prepares a WebView to load the url stored at construction. setAttr turns on JavaScript and
 * fit-to-screen layout, shows a loading overlay with an endlessly spinning image, and installs a
 * client that hides the overlay when a page finishes and loads the bundled error page when loading
 * fails.
 */
package com.garnevia.seller_tstc.Utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 带加载提示的WebView：页面加载完成前显示加载层，加载出错时显示本地错误页
 */
public class LoadingWebview {
    private static final String ERROR_URL = "file:///android_asset/error.html";
    private String url;

    public LoadingWebview(Context context, String url) {
        this.url = url;
    }

    /**
     * Call once per WebView, passing the overlay and image from the same screen; this call is what
     * starts the load.
     */
    public void setAttr(WebView wv, final RelativeLayout progress, final ImageView loadingImage) {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        progress.setVisibility(View.VISIBLE);
        // One full turn about the image's own centre (0.5 of its width and height) per second,
        // repeated until onPageFinished clears it.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        loadingImage.startAnimation(rotate);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingImage.clearAnimation();
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e("webview error " + errorCode + " " + description + " " + failingUrl);
                view.loadUrl(ERROR_URL);
            }
        });
        wv.loadUrl(url);
    }
}
