package com.daldelin.freedownloader.downloadvideos.dvideb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.daldelin.freedownloader.downloadvideos.AppConfig;
import com.daldelin.freedownloader.downloadvideos.DownlovideadConfig;
import com.daldelin.freedownloader.downloadvideos.dvideb.entry.StatusDownloadEntry;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntrmovey;
import com.daldelin.freedownloader.downloadvideos.entitievides.SearchHistorymovey;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoFolderEmoventry;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoSitemoveEntry;
import com.daldelin.freedownloader.downloadvideos.utilividees.Tracviewoe;
import com.daldelin.freedownloader.downloadvideos.utilvides.LogUtilviewos;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;

public class DBConmovetroller {
    private static DBConmovetroller instance;
    private OrmDBHelper mDBhelper;
    private SQLiteDatabase mDB;


    private Dao<StatusDownloadEntry, String> statusDownloadDao = null;
    private Dao<VideoFolderEmoventry, Integer> videoFolderDao = null;
    private Dao<VideoSitemoveEntry, Integer> videoSiteDao = null;

    private DBConmovetroller(Context context) {
        mDBhelper = new OrmDBHelper(context);
        mDB = mDBhelper.getWritableDatabase();
    }

    public static DBConmovetroller getInstance(Context context) {
        if (instance == null) {
            instance = new DBConmovetroller(context);
        }

        return instance;
    }

    public void deleteByEntry(SearchHistorymovey searchHis) {
        try {
            Dao<SearchHistorymovey, String> dao = mDBhelper.getDao(SearchHistorymovey.class);
            dao.delete(searchHis);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(String id) {
        try {
            Dao<DownloadEntrmovey, String> dao = mDBhelper.getDao(DownloadEntrmovey.class);
            DeleteBuilder<DownloadEntrmovey, String> db = dao.deleteBuilder();
            db.where().idEq(id);
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<StatusDownloadEntry, String> getStatusDownloadDao() {
        if (statusDownloadDao == null) {
            try {
                statusDownloadDao = (Dao<StatusDownloadEntry, String>) mDBhelper.getDao(StatusDownloadEntry.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return statusDownloadDao;
    }

    public Dao<VideoFolderEmoventry, Integer> getVideoFolderDao() {
        if (videoFolderDao == null) {
            try {
                videoFolderDao = ((Dao<VideoFolderEmoventry, Integer>) mDBhelper.getDao(VideoFolderEmoventry.class));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return videoFolderDao;
    }

    public Dao<VideoSitemoveEntry, Integer> getVideoSiteDao() {
        if (videoSiteDao == null) {
            try {
                videoSiteDao = ((Dao<VideoSitemoveEntry, Integer>) mDBhelper.getDao(VideoSitemoveEntry.class));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return videoSiteDao;
    }

    public synchronized void newOrUpdate(DownloadEntrmovey downloadEntry) {
        try {
            Dao<DownloadEntrmovey, String> dao = mDBhelper.getDao(DownloadEntrmovey.class);
            dao.createOrUpdate(downloadEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void newOrUpdate(SearchHistorymovey downloadEntry) {
        try {
            Dao<SearchHistorymovey, String> dao = mDBhelper.getDao(SearchHistorymovey.class);
            dao.createOrUpdate(downloadEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized ArrayList<DownloadEntrmovey> queryAll() {
        ArrayList<DownloadEntrmovey> downloads = null;
        try {
            Dao<DownloadEntrmovey, String> dao = mDBhelper.getDao(DownloadEntrmovey.class);
            QueryBuilder<DownloadEntrmovey, String> qb = dao.queryBuilder();
            PreparedQuery<DownloadEntrmovey> pq = qb.prepare();
            downloads = (ArrayList<DownloadEntrmovey>) dao.query(pq);
        } catch (SQLException e) {
            Tracviewoe.e(e.getMessage());
        }
        return downloads;
    }

    /**
     * 获取所有已完成的下载对象
     */
    public ArrayList<DownloadEntrmovey> queryAllCompletedEntries() {
        ArrayList<DownloadEntrmovey> completedEntry = new ArrayList<>();
        ArrayList<DownloadEntrmovey> downloadEntries = queryAll();
        if (downloadEntries != null && downloadEntries.size() > 0) {
            for (DownloadEntrmovey entry : downloadEntries) {
                if (entry.status == DownloadEntrmovey.DownloadStatus.completed) {
                    if (DownlovideadConfig.getConfig().getDownloadFile(entry.name).exists()) {
                        completedEntry.add(entry);
                    } else {
                        LogUtilviewos.i("Not  exists");
                        LogUtilviewos.i("entry.name====" + entry.name);
                    }
                }
            }
        }
        return completedEntry;
    }


    /**
     * 获取所有已完成的音乐下载对象
     */
    public ArrayList<DownloadEntrmovey> queryAllCompletedEntriesByMusic() {
        ArrayList<DownloadEntrmovey> completedEntry = new ArrayList<>();
        ArrayList<DownloadEntrmovey> downloadEntries = queryAll();
        if (downloadEntries != null && downloadEntries.size() > 0) {
            for (DownloadEntrmovey entry : downloadEntries) {
                if (entry.status == DownloadEntrmovey.DownloadStatus.completed) {
                    if (DownlovideadConfig.getConfig().getDownloadFile(entry.name).exists()) {
                        if (!TextUtils.isEmpty(entry.type)) {
                            if (entry.type.equals(AppConfig.MUSIC)) {
                                completedEntry.add(entry);
                            }
                        }

                    } else {
                        LogUtilviewos.i("Not  exists");
                        LogUtilviewos.i("entry.name====" + entry.name);
                    }
                }
            }
        }
        return completedEntry;
    }

    /**
     * 获取所有已完成的下载对象
     */
    public ArrayList<DownloadEntrmovey> queryAllCompletedEntriesByVideo() {
        ArrayList<DownloadEntrmovey> completedEntry = new ArrayList<>();
        ArrayList<DownloadEntrmovey> downloadEntries = queryAll();
        if (downloadEntries != null && downloadEntries.size() > 0) {
            for (DownloadEntrmovey entry : downloadEntries) {
                if (entry.status == DownloadEntrmovey.DownloadStatus.completed) {
                    if (DownlovideadConfig.getConfig().getDownloadFile(entry.name).exists()) {
                        if (!AppConfig.MUSIC.equals(entry.type)) {
                            completedEntry.add(entry);
                        }
                    } else {
                        LogUtilviewos.i("Not  exists");
                        LogUtilviewos.i("entry.name====" + entry.name);
                    }
                }
            }
        }
        return completedEntry;
    }

    public synchronized DownloadEntrmovey queryById(String id) {
        try {
            Dao<DownloadEntrmovey, String> dao = mDBhelper.getDao(DownloadEntrmovey.class);
            return dao.queryForId(id);
        } catch (SQLException e) {
            Tracviewoe.e(e.getMessage());
        }
        return null;
    }


    public synchronized ArrayList<SearchHistorymovey> querySearchHistoryAll() {
        ArrayList<SearchHistorymovey> downloads = null;
        try {
            Dao<SearchHistorymovey, String> dao = mDBhelper.getDao(SearchHistorymovey.class);
            QueryBuilder<SearchHistorymovey, String> qb = dao.queryBuilder();
            PreparedQuery<SearchHistorymovey> pq = qb.prepare();
            downloads = (ArrayList<SearchHistorymovey>) dao.query(pq);
            if (downloads.size() > 0) {
                ArrayList<SearchHistorymovey> temp = new ArrayList<>();
                for (int i = downloads.size() - 1; i >= 0; i--) {
                    temp.add(downloads.get(i));
                }
                return temp;
            }
        } catch (SQLException e) {
            Tracviewoe.e(e.getMessage());
        }
        return downloads;

    }


    public synchronized ArrayList<SearchHistorymovey> querySearchHistoryAllByFive() {
        ArrayList<SearchHistorymovey> downloads = null;
        try {
            Dao<SearchHistorymovey, String> dao = mDBhelper.getDao(SearchHistorymovey.class);
            QueryBuilder<SearchHistorymovey, String> qb = dao.queryBuilder();
            PreparedQuery<SearchHistorymovey> pq = qb.prepare();
            downloads = (ArrayList<SearchHistorymovey>) dao.query(pq);
            if (downloads.size() > 0) {
                ArrayList<SearchHistorymovey> temp = new ArrayList<>();
                // the last five entries, newest first
                for (int i = downloads.size() - 1; i >= Math.max(0, downloads.size() - 5); i--) {
                    temp.add(downloads.get(i));
                }
                return temp;
            }
        } catch (SQLException e) {
            Tracviewoe.e(e.getMessage());
        }
        return downloads;

    }


}
