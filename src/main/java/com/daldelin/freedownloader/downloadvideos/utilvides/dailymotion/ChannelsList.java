/*
 * Gson model for a JSON object whose "list" array holds channels; the list starts empty, so it is
 * not null when that key is missing.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelsList {
    @Expose
    @SerializedName("list")
    private List<DmChannel> mChannelsList = new ArrayList<>();

    public List<DmChannel> getChannelsList() {
        return mChannelsList;
    }
}
