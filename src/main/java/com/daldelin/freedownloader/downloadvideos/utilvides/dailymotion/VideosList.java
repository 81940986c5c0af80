/*
 * Gson model whose "list" array maps to DmVideo items; it starts as an empty list, so a response
 * without that key still yields no null.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideosList {
    @Expose
    @SerializedName("list")
    private List<DmVideo> mVideosList = new ArrayList<>();

    public List<DmVideo> getVideosList() {
        return mVideosList;
    }
}
