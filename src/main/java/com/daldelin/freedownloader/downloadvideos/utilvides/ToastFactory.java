/*
 * Hands out one shared Toast per application context: the first getter call builds it, and later
 * calls with the same application context reuse it, replacing its text and duration. The long and
 * short getters differ only in duration, the show methods display a getter's result, and
 * cancelToast dismisses the cached toast.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {

    /**
     * Holds the last toast built; it is read back and reused only while the context below matches.
     */
    private static Toast toast;
    /**
     * Always holds an application context, since each getter converts its argument before storing
     * it; it is null until the first getter call.
     */
    private static Context context;

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static Toast getLongToast(Context context, int msgID) {
        Toast toast;
        // The parameter, now the application context, shadows the static field, hence the
        // ToastFactory prefix; the reference test fails on the first call, while the field is
        // still null, so a toast is built.
        context = context.getApplicationContext();
        if (ToastFactory.context != (context)) {
            ToastFactory.context = (context);
            toast = Toast.makeText(context, msgID, Toast.LENGTH_LONG);
            ToastFactory.toast = (toast);
        } else {
            toast = ToastFactory.toast;
            // Text and duration are both reset because the cached toast may have come from a long
            // or a short getter.
            toast.setText(msgID);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        return toast;
    }

    public static Toast getLongToast(Context context, String msg) {
        Toast toast;
        context = context.getApplicationContext();
        if (ToastFactory.context != (context)) {
            ToastFactory.context = (context);
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            ToastFactory.toast = (toast);
        } else {
            toast = ToastFactory.toast;
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        return toast;
    }

    public static Toast getToast(Context context, int msgID) {
        Toast toast;
        context = context.getApplicationContext();
        if (ToastFactory.context != context) {
            ToastFactory.context = (context);
            toast = Toast.makeText(context, msgID, Toast.LENGTH_SHORT);
            ToastFactory.toast = toast;
        } else {
            toast = ToastFactory.toast;
            toast.setText(msgID);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static Toast getToast(Context context, String msg) {
        Toast toast;
        context = context.getApplicationContext();
        if (ToastFactory.context != context) {
            ToastFactory.context = (context);
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            ToastFactory.toast = toast;
        } else {
            toast = ToastFactory.toast;
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static void showLongToast(Context context, int msgID) {
        getLongToast(context, msgID).show();
    }

    public static void showLongToast(Context context, String msg) {
        getLongToast(context, msg).show();
    }

    public static void showToast(Context context, int msgID) {
        getToast(context, msgID).show();
    }

    public static void showToast(Context context, String msg) {
        getToast(context, msg).show();
    }
}
