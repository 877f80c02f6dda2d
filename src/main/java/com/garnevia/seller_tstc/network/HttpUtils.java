/*
 * Reports whether an active network exists and is connected; getActiveNetworkInfo gives null when
 * none is active, which counts as offline.
 */
package com.garnevia.seller_tstc.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpUtils {

    /**
     * 判断是否联网
     */
    public static boolean isConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
