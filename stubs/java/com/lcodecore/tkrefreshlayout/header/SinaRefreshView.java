// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.header.SinaRefreshView (not served
// by any registry): a header line reading 下拉刷新 / 释放刷新 / 正在刷新.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Shows text only, while the library's header also has an arrow and a loading spinner.
 */
public class SinaRefreshView extends TextView implements IHeaderView {

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        setText(fraction >= 1f ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void startAnim() {
        setText("正在刷新");
    }

    @Override
    public void reset() {
        setText("下拉刷新");
    }
}
