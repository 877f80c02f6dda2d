/*
 * Formats epoch milliseconds as date-and-time text in the default time zone, with a new formatter
 * on each call.
 */
package com.garnevia.seller_tstc.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 毫秒转成 yyyy-MM-dd HH:mm:ss
     */
    public static String getDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date(time));
    }
}
