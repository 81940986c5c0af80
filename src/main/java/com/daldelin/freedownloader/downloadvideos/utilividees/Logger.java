/*
 * Sends debug and error messages to Android's Log under one fixed tag, "yue", so all of this
 * output can be filtered together.
 */
package com.daldelin.freedownloader.downloadvideos.utilividees;

import android.util.Log;

public class Logger {
    private static final boolean DEBUG = true;
    public static final String TAG = "yue";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
