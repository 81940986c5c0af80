/*
 * Logs a message at error level under the tag "Trace"; String.valueOf turns a null message into
 * "null".
 */
package com.daldelin.freedownloader.downloadvideos.utilividees;

import android.util.Log;

public class Trace {
    public static final String TAG = "Trace";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
