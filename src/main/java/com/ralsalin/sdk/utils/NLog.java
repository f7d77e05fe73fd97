/*
 * Writes info-level Android log lines, all under one fixed tag.
 */
package com.ralsalin.sdk.utils;

import android.util.Log;

public class NLog {
    private static final String TAG = "RalsalinSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
