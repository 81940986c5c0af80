package com.daldelin.freedownloader.downloadvideos.dvideb.dao;

import android.content.Context;

import com.daldelin.freedownloader.downloadvideos.dvideb.DBConmovetroller;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoSitemoveEntry;
import com.daldelin.freedownloader.downloadvideos.utilividees.Tracviewoe;

import java.sql.SQLException;
import java.util.List;

public class VideoSiteDao {

    private Context context;

    public VideoSiteDao(Context context){
        this.context = context;
    }

    public void add(VideoSitemoveEntry videoSiteEntry) {
        try {
            DBConmovetroller.getInstance(context).getVideoSiteDao().createOrUpdate(videoSiteEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(VideoSitemoveEntry id) {
        try {
            DBConmovetroller.getInstance(context).getVideoSiteDao().delete(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean isSiteUrlExist(String url) {
        try {
            List<VideoSitemoveEntry> videoSitemoveEntries = DBConmovetroller.getInstance(context).getVideoSiteDao().queryForEq("url", url);
            if (videoSitemoveEntries == null)
                return false;
            if (videoSitemoveEntries.size() == 0){
                return false;
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return true;
    }


    public boolean isnameExist(String name) {
        try {
            List<VideoSitemoveEntry> videoSitemoveEntries = DBConmovetroller.getInstance(context).getVideoSiteDao().queryForEq("name", name);
            if (videoSitemoveEntries == null)
                return false;
            if (videoSitemoveEntries.size() == 0){
                return false;
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return true;
    }

    public List<VideoSitemoveEntry> queryAll() {
        List<VideoSitemoveEntry> videoSitemovedServerTasks = null;
        try {
            videoSitemovedServerTasks = DBConmovetroller.getInstance(context).getVideoSiteDao().queryForAll();
            return videoSitemovedServerTasks;
        } catch (SQLException e) {
            Tracviewoe.e(e.getMessage());
        }
        return null;
    }

    public VideoSitemoveEntry queryById(String id) {
        List<VideoSitemoveEntry> videoSitemovedServerTasks = null;
        try {
            videoSitemovedServerTasks = DBConmovetroller.getInstance(context).getVideoSiteDao().queryForEq("id", id);
            if (videoSitemovedServerTasks == null){
                return null;
            }
            if (videoSitemovedServerTasks.size() == 0)
                return null;
            return videoSitemovedServerTasks.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
