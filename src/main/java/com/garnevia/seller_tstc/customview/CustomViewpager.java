/*
 * A ViewPager whose swiping can be turned off with setScanScroll. When it is off, both touch
 * callbacks return false before calling super, so the pager neither takes nor handles the gesture
 * and the touches stay with its children.
 */
package com.garnevia.seller_tstc.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的ViewPager
 */
public class CustomViewpager extends ViewPager {
    private boolean isCanScroll = true;

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以左右滑动
     */
    public void setScanScroll(boolean isCanScroll) {
        // Only touch paging is affected; setCurrentItem still changes pages.
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }
}
