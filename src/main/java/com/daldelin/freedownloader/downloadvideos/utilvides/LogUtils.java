/*
 * Logs at info level under a tag that init replaces; until init runs, the tag is "LogUtil".
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

import android.content.Context;
import android.util.Log;

public class LogUtils {
    private static String tag = "LogUtil";

    public static void init(Context context, String logTag, boolean isDebug) {
        tag = logTag;
    }

    public static void i(String msg) {
        Log.i(tag, msg);
    }
}
