/*
 * Sends error messages to Android's log under one fixed tag.
 */
package com.dj.tools.utils;

import android.util.Log;

/**
 * <p>类描述:SDK日志</p>
 */
public class DJ_Log {

    private static final String TAG = "DJ_SDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
