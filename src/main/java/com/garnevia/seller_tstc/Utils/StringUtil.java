/*
 * Checks mobile numbers: 13812345678 passes, 12812345678 fails, and null gives false.
 */
package com.garnevia.seller_tstc.Utils;

import java.util.regex.Pattern;

public class StringUtil {
    /**
     * 是否为大陆手机号：1开头、第二位3-9的11位数字
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }
}
