/*
 * Small helpers. The foreground checks read the resumed Activity from AppManager, and the number
 * and date helpers build a new formatter on each call.
 */
package com.garnevia.seller_tstc.Utils;

import android.app.Activity;
import android.content.Context;

import com.garnevia.tryappcore.AppManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * 本应用当前显示(resumed)的Activity的完整类名，没有时返回""
     * (由AppManager跟踪本应用的Activity生命周期得到)
     */
    public static String getTopActivityName(Context context) {
        Activity activity = AppManager.getAppManager().getResumedActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    /**
     * 应用是否位于前台：本应用有Activity处于resumed状态
     */
    public static boolean isAppOnForeground(Context context) {
        return AppManager.getAppManager().getResumedActivity() != null;
    }

    /**
     * 保留两位小数，如 0.00
     */
    public static String num2Df(double num) {
        // DecimalFormat rounds half-even by default, so 0.125 gives 0.12 and 0.375 gives 0.38; the
        // decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * 毫秒转成 yyyy-MM-dd
     */
    public static String dateFotmat(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(new Date(time));
    }

    /**
     * 昨天的日期 yyyy-MM-dd
     */
    public static String yesterday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls over month and year, so on the first day of a month this gives the last
        // day of the previous month, in the default time zone.
        calendar.add(Calendar.DATE, -1);
        return dateFotmat(calendar.getTimeInMillis());
    }
}
