package com.daldelin.freedownloader.downloadvideos.dvideb.dao;

import android.content.Context;

import com.daldelin.freedownloader.downloadvideos.dvideb.DBConmovetroller;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntrmovey;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoFolderEmoventry;
import com.daldelin.freedownloader.downloadvideos.notifvidey.DataChanger;
import com.daldelin.freedownloader.downloadvideos.utilividees.Tracviewoe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VideoFolderDao {

    private Context context;

    public VideoFolderDao(Context context){
        this.context = context;
    }
    public void add(VideoFolderEmoventry videoFolderEntry) {
        try {
            DBConmovetroller.getInstance(context).getVideoFolderDao().createOrUpdate(videoFolderEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(VideoFolderEmoventry id) {
        try {
            DBConmovetroller.getInstance(context).getVideoFolderDao().delete(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DownloadEntrmovey> getDownloadEntryByFolderName(String folderName) {
        List<VideoFolderEmoventry> videoFolderEntries = null;
        try {
            videoFolderEntries = (List<VideoFolderEmoventry>) DBConmovetroller.getInstance(context).getVideoFolderDao().queryForEq("folder_name", folderName);
            if (videoFolderEntries == null) {
                return null;
            }
            if (videoFolderEntries.size() == 0){
                return null;
            }
            VideoFolderEmoventry videoFolderEntry = (VideoFolderEmoventry) videoFolderEntries.get(0);
            return new ArrayList<DownloadEntrmovey>(videoFolderEntry.downloadEntries);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public VideoFolderEmoventry getVideoFolderEntryByName(String folderName) {
        List<VideoFolderEmoventry> videoFolderEntries = null;
        try {
            videoFolderEntries = (List<VideoFolderEmoventry>) DBConmovetroller.getInstance(context).getVideoFolderDao().queryForEq("folder_name", folderName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return videoFolderEntries == null || videoFolderEntries.size() == 0 ? null : videoFolderEntries.get(0);
    }

    public boolean isFolderNameExist(String folderName) {
        try {
            List<VideoFolderEmoventry> videoFolderEntries = DBConmovetroller.getInstance(context).getVideoFolderDao().queryForEq("folder_name", folderName);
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

    public void moveToFolder(String folderName, DownloadEntrmovey downloadEntry) {
        try {
            List<VideoFolderEmoventry> videoFolderEntries = DBConmovetroller.getInstance(context).getVideoFolderDao().queryForEq("folder_name", folderName);
            downloadEntry.videoFolderEntry = videoFolderEntries.get(0);
            DataChanger.getInstance(context).newOrUpdate(downloadEntry);
        } catch (SQLException e) {
           e.printStackTrace();
        }
    }

    public List<VideoFolderEmoventry> queryAll() {
        List<VideoFolderEmoventry> videoFolderEntries = null;
        try {
            videoFolderEntries = DBConmovetroller.getInstance(context).getVideoFolderDao().queryForAll();
            return videoFolderEntries;
        } catch (SQLException e) {
            Tracviewoe.e(e.getMessage());
        }
        return null;
    }
}
