/*
 * Wraps android.util.Log so SDK messages share the tag RaldenorSDK, which tests filter on; i(tag,
 * msg) logs under a caller's own tag.
 */
package com.raldenor.txsdk.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class MyLogger {
    private static final String TAG = "RaldenorSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
