/*
 * Passes calls through to UIUtils with the message first, so closing from either class dismisses
 * the same dialog.
 */
package com.garnevia.seller_tstc.View;

import android.content.Context;

import com.garnevia.seller_tstc.Utils.UIUtils;

/**
 * 加载中的进度框（与UIUtils共用同一个进度框）
 */
public class ShowProgress {

    public static void showProgressDialog(String msg, Context context) {
        UIUtils.showProgressDialog(context, msg);
    }

    public static void closeProgressDialog() {
        UIUtils.closeProgressDialog();
    }
}
