/*
 * A process-wide singleton that rate-limits notifications: needToNotify returns true at most once
 * per second across all callers and records the time of each call it accepts.
 */
package com.daldelin.freedownloader.downloadvideos.utilividees;

public class ThrottleTimer {

    private static ThrottleTimer mInstance;

    private long mLastStamp;

    private ThrottleTimer() {
    }

    public static ThrottleTimer getInstance() {
        synchronized (ThrottleTimer.class) {
            if (mInstance == null) {
                mInstance = new ThrottleTimer();
            }
            return mInstance;
        }
    }

    public synchronized boolean needToNotify() {
        long timeStamp = System.currentTimeMillis();
        // mLastStamp starts at 0, so the first call passes; calls at 5000 ms and 5800 ms then
        // return true and false, and a call at 6001 ms returns true again.
        if (timeStamp - mLastStamp <= 1000) {
            return false;
        } else {
            mLastStamp = timeStamp;
            return true;
        }
    }
}
