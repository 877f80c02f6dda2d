package com.garnevia.seller_tstc.recyclerviewUtil;

/**
 * 加载相应数据
 */
public interface OnPullLoadListener {
    /**
     * 加载更多。
     * 加载完成后请调用 {@link DefaultAdapter#finishLoad()}
     * 以关闭load的监听.
     */
    public void onPull();

}
