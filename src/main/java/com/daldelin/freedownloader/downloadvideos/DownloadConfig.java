/*
 * Maps a download file name to a File or path inside the app's folder on shared storage, through
 * one lazily built instance. getDownloadPath is only the string form of getDownloadFile, so the
 * two always agree.
 */
package com.daldelin.freedownloader.downloadvideos;

import android.os.Environment;

import java.io.File;

public class DownloadConfig {
    private static DownloadConfig mConfig;

    private DownloadConfig() {
    }

    public static synchronized DownloadConfig getConfig() {
        if (mConfig == null) {
            mConfig = new DownloadConfig();
        }
        return mConfig;
    }

    /** the download folder: <external storage>/<app_name> */
    public File getDownloadFile(String name) {
        // The folder is rebuilt on every call and is not created here; the download task makes the
        // parent directories before writing.
        File folder = new File(Environment.getExternalStorageDirectory(), MyApplicatioviden.getInstance().getString(R.string.app_name));
        return new File(folder, name);
    }

    public String getDownloadPath(String name) {
        return getDownloadFile(name).getPath();
    }
}
