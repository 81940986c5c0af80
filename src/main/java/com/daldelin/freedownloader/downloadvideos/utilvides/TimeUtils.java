/*
 * Turns the current time or Unix timestamps in seconds into text, either by a default or caller
 * pattern in the default time zone, or as a relative age for recent timestamps.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private TimeUtils() {
    }


    public static String getTime() {
        return getTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getTime(long timeStamp) {
        // Seconds are scaled to the milliseconds Date expects.
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTime(long timeStamp, String pattern) {
        Date date = new Date(timeStamp * 1000);
        try {
            // The formatter is built inside the try, so a malformed pattern yields an empty string
            // rather than an exception.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }


    public static String getTimeDescription(long timeStamp) {
        // The thresholds are strict: 3600 seconds gives 60 minutes, 90000 gives 1 day, and a
        // future timestamp's negative interval lands on the just-now branch.
        long interval = (System.currentTimeMillis() / 1000 - timeStamp);
        if (interval > 72 * 3600) {
            return getTime(timeStamp, "yyyy-MM-dd HH:mm");
        } else if (interval > 24 * 3600) {
            return interval / (24 * 3600) + "天前";
        } else if (interval > 3600) {
            return interval / 3600 + "小时前";
        } else if (interval > 60) {
            return interval / 60 + "分钟前";
        } else {
            return "刚刚";
        }
    }
}
