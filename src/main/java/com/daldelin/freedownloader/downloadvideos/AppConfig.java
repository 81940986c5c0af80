/*
 * Holds media-type tags and builds the Dailymotion base URLs. Each call reads the dailymotion.host
 * system property again, so a value set later takes effect on the next call.
 */
package com.daldelin.freedownloader.downloadvideos;

public class AppConfig {
    public static final String MUSIC = "MUSIC";
    public static final String VIDEO = "VIDEO";

    /** Dailymotion addresses; the system property "dailymotion.host" points both at another server. */
    public static String dmApiUrl() {
        String host = System.getProperty("dailymotion.host");
        // One slash is always added, so a host that already ends in a slash gives two.
        return host == null ? "https://api.dailymotion.com/" : host + "/";
    }

    public static String dmMetadataUrl() {
        String host = System.getProperty("dailymotion.host");
        return host == null ? "https://www.dailymotion.com/player/metadata/video/" : host + "/player/metadata/video/";
    }
}
