/*
 * Callback a footer uses to ask for the next page.
 */
package com.garnevia.seller_tstc.recyclerviewUtil;

public interface OnFootClickListener {

    void onFootClicked();
}
