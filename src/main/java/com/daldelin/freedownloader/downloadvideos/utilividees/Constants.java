/*
 * Holds two string keys, one for a download action and one for a download entry, so code that
 * writes and reads them uses the same names.
 */
package com.daldelin.freedownloader.downloadvideos.utilividees;

public class Constants {
    public static final String KEY_DOWNLOAD_ACTION = "key_download_action";
    public static final String KEY_DOWNLOAD_ENTRY = "key_download_entry";
}
