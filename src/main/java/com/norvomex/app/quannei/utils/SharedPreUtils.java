/*
 * Reads string settings from the app's private preferences file "config".
 */
package com.norvomex.app.quannei.utils;

import android.content.Context;

/**
 * Title: SharedPreUtils
 * Description: 读取应用的 SharedPreferences
 */
public class SharedPreUtils {

    public static final String NAME = "config";

    public static String getString(String key, String defValue) {
        // Reaches the file through the application context on each call, so no Activity is needed.
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
