/*
 * Two click guards for views: one turns off clicking for five seconds, and one rejects a click
 * that comes within three seconds of that view's last accepted click, using the view's tag to hold
 * the time.
 */
package com.garnevia.seller_tstc.Utils;

import android.os.Handler;
import android.view.View;

public class ClickUtils {
    /**
     * 公用方法
     * 使一个view不可用，延时5秒恢复使用
     * @param v
     */
    public static void disabledView(final View v){
        v.setClickable(false);
        // A Handler built with no Looper argument binds to the calling thread's Looper, so
        // disabledView must be called on a thread that has one, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 5000);
    }
    /**
     * 控制点击间隔小于3s内，点击无效
     * @return
     */
    public static boolean ClickControl(View v){
        // The view's tag must hold only this timestamp, because any other non-null tag object
        // makes the long cast throw ClassCastException.
        if(v.getTag()!=null){
            long milis = (long) v.getTag();
            long NewMilis = System.currentTimeMillis();
            if(NewMilis-milis < 3000){
                return  true;
            }
        }
        // Only accepted clicks store a new time, so the window runs from the last accepted click:
        // a click is accepted at 0 ms, rejected at 2000 ms, and accepted again at 3500 ms.
        v.setTag(System.currentTimeMillis());
        return false;
    }
}
