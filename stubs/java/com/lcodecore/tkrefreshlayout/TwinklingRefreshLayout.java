// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (not served by any registry): a
// FrameLayout around a list. Pulling down while the list is at its top (it cannot scroll up) brings the
// header down with the list; letting go past half the max head height refreshes (onRefresh) until
// finishRefreshing(). Pushing up while the list is at its bottom (it cannot scroll down) calls
// onLoadMore on letting go, until finishLoadmore(). A drag starts once it passes the touch slop.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int NONE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;

    private final int touchSlop;
    private IHeaderView headerView;
    private float maxHeadHeight;        // px
    private boolean overScrollBottomShow = true;
    private RefreshListenerAdapter listener;

    private float downY;
    private int dragMode = NONE;
    private float offset;
    private boolean refreshing;
    private boolean loadingMore;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxHeadHeight = dp2px(120);
        setHeaderView(new SinaRefreshView(context));
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        View view = header.getView();
        view.setVisibility(GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight(), Gravity.TOP));
    }

    /** In dp; the header shows at half of it while refreshing. */
    public void setMaxHeadHeight(float maxHeightDp) {
        maxHeadHeight = dp2px(maxHeightDp);
        View view = headerView.getView();
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.height = (int) headHeight();
        view.setLayoutParams(lp);
    }

    /** Whether the list follows a push up at its bottom. */
    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        offset = 0;
        // This snaps the list and header back at once, where the library animates them back up.
        target().setTranslationY(0);
        headerView.getView().setVisibility(GONE);
        headerView.reset();
    }

    public void finishLoadmore() {
        // There is no footer view here, so only the flag clears; the library also hides its bottom
        // view.
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                if (dragMode != NONE) {
                    drag(ev.getY() - downY);
                }
                endDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                break;
        }
        return true;
    }

    /** Starts (or goes on with) a drag once dy passes the slop where the list cannot scroll. */
    private boolean startDrag(float dy) {
        if (dragMode == NONE) {
            View target = target();
            if (dy > touchSlop && !refreshing && !ViewCompat.canScrollVertically(target, -1)) {
                dragMode = PULLING_DOWN;
            } else if (dy < -touchSlop && !loadingMore && !ViewCompat.canScrollVertically(target, 1)) {
                dragMode = PULLING_UP;
            } else {
                return false;
            }
        }
        drag(dy);
        return true;
    }

    private void drag(float dy) {
        if (dragMode == PULLING_DOWN) {
            offset = Math.max(0, Math.min(dy, maxHeadHeight));
            target().setTranslationY(offset);
            headerView.getView().setVisibility(offset > 0 ? VISIBLE : GONE);
            headerView.onPullingDown(offset / headHeight());
        } else if (dragMode == PULLING_UP && overScrollBottomShow) {
            offset = Math.min(0, Math.max(dy, -maxHeadHeight));
            target().setTranslationY(offset);
        }
    }

    private void endDrag(boolean released) {
        if (dragMode == PULLING_DOWN) {
            if (released && offset >= headHeight()) {
                refreshing = true;
                offset = headHeight();
                target().setTranslationY(offset);
                headerView.startAnim();
                if (listener != null) {
                    listener.onRefresh(this);
                }
            } else {
                finishRefreshing();
            }
        } else if (dragMode == PULLING_UP) {
            offset = 0;
            target().setTranslationY(0);
            if (released) {
                loadingMore = true;
                if (listener != null) {
                    listener.onLoadMore(this);
                }
            }
        }
        dragMode = NONE;
    }

    /** The list: the first child that is not the header. */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView.getView()) {
                return child;
            }
        }
        return null;
    }

    private float headHeight() {
        return maxHeadHeight / 2;
    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
