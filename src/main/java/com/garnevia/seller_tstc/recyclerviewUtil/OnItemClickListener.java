/*
 * Row click callback; DefaultAdapter passes null as the parent.
 */
package com.garnevia.seller_tstc.recyclerviewUtil;

import android.support.v7.widget.RecyclerView;

/**
 * Item点击监听
 */
public interface OnItemClickListener {
	public void onItemClick(RecyclerView parent, BaseHolder itemHolder, int position);
}
