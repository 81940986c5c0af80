/*
 * Dailymotion video that Gson reads from API JSON (id, title and 480-pixel thumbnail) and ORMLite
 * stores in table dm_video. Only the id and the favorite and watchLater flags are columns.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "dm_video")
public class DmVideo {
    @Expose
    @SerializedName("id")
    @DatabaseField(id = true)
    private String mId = "";
    @Expose
    @SerializedName("title")
    private String mTitle = "";
    @Expose
    @SerializedName("thumbnail_480_url")
    private String mThumbnail480 = "";

    @DatabaseField
    public boolean favorite;
    @DatabaseField
    public boolean watchLater;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getThumbnail480() {
        return mThumbnail480;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setWatchLater(boolean watchLater) {
        this.watchLater = watchLater;
    }
}
