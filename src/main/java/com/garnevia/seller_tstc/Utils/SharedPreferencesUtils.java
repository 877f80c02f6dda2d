/*
 * Stores and reads single values in one private preferences file. The typed SharedPreferences call
 * is chosen from the runtime class of the value or of the default, so a key should be read with a
 * default of the same type it was written with.
 */
package com.garnevia.seller_tstc.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写：按值的类型保存，按默认值的类型读取
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "seller_tstc";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // A value of any other type, or null, puts nothing, yet apply still commits the empty edit
        // in the background.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of another type, or null, gives null without reading the file.
        return null;
    }
}
