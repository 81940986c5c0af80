/*
 * Manages video folders stored through ORMLite, looking folders up by their folder_name column and
 * exposing the download entries each folder holds. Each method fetches the folder DAO from
 * DBController with the stored Context and catches SQLException itself, so callers get null, false
 * or true results rather than exceptions. Moving a download into a folder saves the download
 * through DataChanger rather than writing its row directly here.
 */
package com.daldelin.freedownloader.downloadvideos.dvideb.dao;

import android.content.Context;

import com.daldelin.freedownloader.downloadvideos.dvideb.DBController;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoFolderEntry;
import com.daldelin.freedownloader.downloadvideos.notifvidey.DataChanger;
import com.daldelin.freedownloader.downloadvideos.utilividees.Trace;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VideoFolderDao {

    private Context context;

    public VideoFolderDao(Context context){
        this.context = context;
    }
    /**
     * Because createOrUpdate is used, this is both the insert path and the save-changes path for a
     * folder.
     */
    public void add(VideoFolderEntry videoFolderEntry) {
        try {
            DBController.getInstance(context).getVideoFolderDao().createOrUpdate(videoFolderEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(VideoFolderEntry videoFolderEntry) {
        try {
            DBController.getInstance(context).getVideoFolderDao().delete(videoFolderEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first folder with a matching name and copies its downloadEntries collection
     * into a new ArrayList. Returns null both for no match and for a database error, never an
     * empty list.
     */
    public List<DownloadEntry> getDownloadEntryByFolderName(String folderName) {
        List<VideoFolderEntry> videoFolderEntries = null;
        try {
            videoFolderEntries = DBController.getInstance(context).getVideoFolderDao().queryForEq("folder_name", folderName);
            if (videoFolderEntries == null) {
                return null;
            }
            if (videoFolderEntries.size() == 0){
                return null;
            }
            VideoFolderEntry videoFolderEntry = videoFolderEntries.get(0);
            return new ArrayList<DownloadEntry>(videoFolderEntry.downloadEntries);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public VideoFolderEntry getVideoFolderEntryByName(String folderName) {
        List<VideoFolderEntry> videoFolderEntries = null;
        try {
            videoFolderEntries = DBController.getInstance(context).getVideoFolderDao().queryForEq("folder_name", folderName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null means either no folder with this name or a failed query; with several matches the
        // first returned row wins.
        return videoFolderEntries == null || videoFolderEntries.size() == 0 ? null : videoFolderEntries.get(0);
    }

    /**
     * Answers true when the query fails, so a database error makes the name count as already
     * taken.
     */
    public boolean isFolderNameExist(String folderName) {
        try {
            List<VideoFolderEntry> videoFolderEntries = DBController.getInstance(context).getVideoFolderDao().queryForEq("folder_name", folderName);
            if (videoFolderEntries == null)
                return false;
            if (videoFolderEntries.size() == 0){
                return false;
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Expects the folder to exist, since an empty result makes get(0) throw
     * IndexOutOfBoundsException, which the SQLException handler does not catch. The download is
     * linked to the first matching folder and then saved via DataChanger.
     */
    public void moveToFolder(String folderName, DownloadEntry downloadEntry) {
        try {
            List<VideoFolderEntry> videoFolderEntries = DBController.getInstance(context).getVideoFolderDao().queryForEq("folder_name", folderName);
            downloadEntry.videoFolderEntry = videoFolderEntries.get(0);
            DataChanger.getInstance(context).newOrUpdate(downloadEntry);
        } catch (SQLException e) {
           e.printStackTrace();
        }
    }

    /**
     * Null only on a database error; an empty table yields an empty list.
     */
    public List<VideoFolderEntry> queryAll() {
        List<VideoFolderEntry> videoFolderEntries = null;
        try {
            videoFolderEntries = DBController.getInstance(context).getVideoFolderDao().queryForAll();
            return videoFolderEntries;
        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return null;
    }
}
