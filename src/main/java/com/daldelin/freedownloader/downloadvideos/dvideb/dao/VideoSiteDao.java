/*
 * Stores video-site entries through ORMLite and answers lookups by url, name and id. Every method
 * fetches the site DAO from DBController with the stored Context and handles SQLException itself.
 * Existence checks report true when the query fails, while the query methods report null, so a
 * database error reads as "exists" to the former and as "not found" to the latter.
 */
package com.daldelin.freedownloader.downloadvideos.dvideb.dao;

import android.content.Context;

import com.daldelin.freedownloader.downloadvideos.dvideb.DBController;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoSiteEntry;
import com.daldelin.freedownloader.downloadvideos.utilividees.Trace;

import java.sql.SQLException;
import java.util.List;

public class VideoSiteDao {

    private Context context;

    public VideoSiteDao(Context context){
        this.context = context;
    }

    /**
     * Inserts a new site or overwrites the row with the same id, via createOrUpdate.
     */
    public void add(VideoSiteEntry videoSiteEntry) {
        try {
            DBController.getInstance(context).getVideoSiteDao().createOrUpdate(videoSiteEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(VideoSiteEntry videoSiteEntry) {
        try {
            DBController.getInstance(context).getVideoSiteDao().delete(videoSiteEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the url column exactly; one or more matching rows counts as present, and a query
     * error also yields true.
     */
    public boolean isSiteUrlExist(String url) {
        try {
            List<VideoSiteEntry> videoSiteEntries = DBController.getInstance(context).getVideoSiteDao().queryForEq("url", url);
            if (videoSiteEntries == null)
                return false;
            if (videoSiteEntries.size() == 0){
                return false;
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Same contract as isSiteUrlExist, applied to the name column.
     */
    public boolean isnameExist(String name) {
        try {
            List<VideoSiteEntry> videoSiteEntries = DBController.getInstance(context).getVideoSiteDao().queryForEq("name", name);
            if (videoSiteEntries == null)
                return false;
            if (videoSiteEntries.size() == 0){
                return false;
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Null only on a database error; an empty table yields an empty list.
     */
    public List<VideoSiteEntry> queryAll() {
        List<VideoSiteEntry> videoSiteEntries = null;
        try {
            videoSiteEntries = DBController.getInstance(context).getVideoSiteDao().queryForAll();
            return videoSiteEntries;
        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return null;
    }

    /**
     * Looks up the id column with queryForEq rather than queryForId and returns the first match;
     * null for no match or for a database error.
     */
    public VideoSiteEntry queryById(String id) {
        List<VideoSiteEntry> videoSiteEntries = null;
        try {
            videoSiteEntries = DBController.getInstance(context).getVideoSiteDao().queryForEq("id", id);
            if (videoSiteEntries == null){
                return null;
            }
            if (videoSiteEntries.size() == 0)
                return null;
            return videoSiteEntries.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
