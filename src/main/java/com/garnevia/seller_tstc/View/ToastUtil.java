/*
 * Shows short toasts with Toast.LENGTH_SHORT. The second overload sets a gravity with zero x and y
 * offsets, so the toast sits right at that edge or the centre.
 */
package com.garnevia.seller_tstc.View;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 指定显示位置的Toast，如 Gravity.CENTER
     */
    public static void showToast(Context context, String msg, int gravity) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
