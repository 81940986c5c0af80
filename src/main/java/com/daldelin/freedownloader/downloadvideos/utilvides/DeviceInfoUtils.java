/*
 * Reads the screen width and height in pixels from the resources' display metrics, and the app's
 * version code from the package manager.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfoUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find this app's own package name, the version code is
            // reported as 0.
            return 0;
        }
    }
}
