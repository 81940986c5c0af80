/*
 * Callback for list rows, covering a plain tap and a share tap; each call gets the clicked view
 * and its position.
 */
package com.daldelin.freedownloader.downloadvideos.intefacvidee;

import android.view.View;

public interface CustomItemClickListener {
    void onItemClick(View v, int position);

    void onShareClick(View v, int position);
}
