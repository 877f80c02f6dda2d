/*
 * Keeps at most one progress dialog in a static field shared by every caller, and converts dp to
 * pixels.
 */
package com.garnevia.seller_tstc.Utils;

import android.app.ProgressDialog;
import android.content.Context;

public class UIUtils {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String msg) {
        // Closing first means a second show replaces the dialog instead of stacking another on top
        // of it.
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

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
