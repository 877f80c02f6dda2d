// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.RefreshListenerAdapter (not served
// by any registry): the callbacks of a TwinklingRefreshLayout, each empty until overridden.
package com.lcodecore.tkrefreshlayout;

/**
 * The library's adapter has more callbacks, such as onPullingDown.
 */
public abstract class RefreshListenerAdapter {

    /** A pull down at the top was released; call refreshLayout.finishRefreshing() when done. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** A push up at the bottom was released; call refreshLayout.finishLoadmore() when done. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
