/*
 * Helpers that show or hide the soft keyboard for a view and convert dp sizes to pixels or sp.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemUtils {

    public static void showInputmethod(View view) {
        // The view takes focus first, because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideInputmethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5
        // + 0.5 = 2.0, so 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2sp(Context context, float dp) {
        // Goes through the already rounded pixel value, so it rounds twice: 10 dp at density 2 and
        // scaledDensity 2 gives 20 px, then 20 / 2 + 0.5 = 10.5, so 10.
        return (int) (dp2px(context, dp) / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
