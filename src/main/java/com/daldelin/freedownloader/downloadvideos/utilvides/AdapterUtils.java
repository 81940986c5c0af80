/*
 * Finds a child view by id and returns it with an unchecked cast to the view type the caller
 * assigns it to.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

import android.view.View;

public class AdapterUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T getAdapterView(View convertView, int id) {
        return (T) convertView.findViewById(id);
    }
}
