/*
 * Process-wide registry of activities kept on a stack. Activities are pushed with addActivity and
 * removed with delActivity.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

import android.app.Activity;

import java.util.Stack;

/** Keeps the open activities of the app. */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void delActivity(Activity activity) {
        // Removes the first entry that is equal to the given activity; does nothing if it was
        // never added.
        activities.remove(activity);
    }
}
