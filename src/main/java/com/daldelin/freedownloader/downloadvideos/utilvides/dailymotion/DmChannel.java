/*
 * Gson model for one channel with an id and a name; both default to empty strings when absent, and
 * Serializable lets instances be stored in a Bundle or Intent.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DmChannel implements Serializable {
    @Expose
    @SerializedName("id")
    private String mId = "";
    @Expose
    @SerializedName("name")
    private String mName = "";

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
