package com.garnevia.seller_tstc.View;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度框
 */
public class ShowProgress {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(String msg, Context context) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
