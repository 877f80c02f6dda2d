/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory too. Both public methods walk the trees recursively through the
 * private helpers, and the size total becomes text with one decimal and a KB to TB unit.
 */
package com.garnevia.seller_tstc.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存(内部缓存目录与外部缓存目录)的统计与清理
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null here; getFolderSize then adds 0 and deleteDir
        // returns at once.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a directory that still has
            // entries.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the directory can't be read, and such a directory counts as
        // 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化单位，如 0.0KB、1.2MB
     */
    private static String getFormatSize(double size) {
        // Sizes under 1 KB are still shown in KB: 500 bytes is 0.48828125 KB, printed as 0.5KB; 0
        // bytes prints 0.0KB; 1536 bytes prints 1.5KB.
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return scale(kiloByte) + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return scale(megaByte) + "MB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1024) {
            return scale(gigaByte) + "GB";
        }
        return scale(gigaByte / 1024) + "TB";
    }

    private static String scale(double value) {
        // HALF_UP is applied to the exact binary value of the double, so 1.25 becomes 1.3.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
