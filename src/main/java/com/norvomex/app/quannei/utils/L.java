/*
 * Thin wrapper over android.util.Log: v logs under the fixed tag "quannei", d under the caller's
 * own tag.
 */
package com.norvomex.app.quannei.utils;

import android.util.Log;

/**
 * Title: L
 * Description: 日志工具
 */
public class L {

    private static final String TAG = "quannei";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
