/*
 * A lazily created single instance that works out where a downloaded install package is saved.
 */
package com.garnevia.seller_tstc.autoUpdate;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 版本更新：安装包的保存位置
 */
public class AutoUpdate {
    private static AutoUpdate instance;

    private AutoUpdate() {
    }

    public static AutoUpdate getInstance() {
        if (instance == null) {
            instance = new AutoUpdate();
        }
        return instance;
    }

    /**
     * 安装包保存路径：应用外部文件目录(不可用时为内部文件目录)下，文件名取url最后一段
     */
    public String getUpdateFile(Context context, String url) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Only the path's last segment is kept, so a query string is dropped: a url ending in
        // /files/app.apk?v=2 gives app.apk inside dir.
        String name = Uri.parse(url).getLastPathSegment();
        return new File(dir, name).getPath();
    }
}
