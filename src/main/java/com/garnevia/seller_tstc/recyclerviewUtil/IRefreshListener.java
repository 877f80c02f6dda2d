package com.garnevia.seller_tstc.recyclerviewUtil;

/**
 * 由holder实现，必须结合
 * {@link DefaultAdapter#refreshAllHolders(boolean)} 刷新方法使用
 */
public interface IRefreshListener {
	/**
	 * Called once per holder bind while refreshAllHolders is active.
	 */
	public void refresh();
}
