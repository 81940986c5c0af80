/*
 * Gives one access point to the app's ORMLite database. A lazily made instance opens the helper
 * and a writable database, reads and writes download entries and search history, and hands out
 * cached DAOs for other tables. Every SQLException is caught and printed or traced, so failures
 * show up as null results or skipped writes. The completed-entry queries filter queryAll in memory
 * and keep only rows whose file still exists under DownloadConfig's folder.
 */
package com.daldelin.freedownloader.downloadvideos.dvideb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.daldelin.freedownloader.downloadvideos.AppConfig;
import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.dvideb.entry.StatusDownloadEntry;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.entitievides.SearchHistory;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoFolderEntry;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoSiteEntry;
import com.daldelin.freedownloader.downloadvideos.utilividees.Trace;
import com.daldelin.freedownloader.downloadvideos.utilvides.LogUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;

public class DBController {
    private static DBController instance;
    private OrmDBHelper mDBhelper;
    private SQLiteDatabase mDB;


    /**
     * Filled lazily by the getters below and null until getDao first succeeds.
     */
    private Dao<StatusDownloadEntry, String> statusDownloadDao = null;
    private Dao<VideoFolderEntry, Integer> videoFolderDao = null;
    private Dao<VideoSiteEntry, Integer> videoSiteDao = null;

    private DBController(Context context) {
        mDBhelper = new OrmDBHelper(context);
        // Opening the writable database here means it is created or opened when the controller is
        // first built, not at the first query.
        mDB = mDBhelper.getWritableDatabase();
    }

    /**
     * The context is used only when the instance is first built; contexts passed later are
     * ignored.
     */
    public static DBController getInstance(Context context) {
        if (instance == null) {
            instance = new DBController(context);
        }

        return instance;
    }

    public void deleteByEntry(SearchHistory searchHis) {
        try {
            Dao<SearchHistory, String> dao = mDBhelper.getDao(SearchHistory.class);
            // ORMLite deletes by the object's id field; a row that is not there deletes nothing
            // and raises no error.
            dao.delete(searchHis);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(String id) {
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            DeleteBuilder<DownloadEntry, String> db = dao.deleteBuilder();
            // Removes at most the row whose id matches; an unknown id deletes nothing.
            db.where().idEq(id);
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<StatusDownloadEntry, String> getStatusDownloadDao() {
        // Cached after the first success; if getDao fails the field stays null, null is returned,
        // and the next call tries again.
        if (statusDownloadDao == null) {
            try {
                statusDownloadDao = mDBhelper.getDao(StatusDownloadEntry.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return statusDownloadDao;
    }

    public Dao<VideoFolderEntry, Integer> getVideoFolderDao() {
        // Same caching as getStatusDownloadDao: null on failure, retried on the next call.
        if (videoFolderDao == null) {
            try {
                videoFolderDao = mDBhelper.getDao(VideoFolderEntry.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return videoFolderDao;
    }

    public Dao<VideoSiteEntry, Integer> getVideoSiteDao() {
        // Same caching as the two getters above.
        if (videoSiteDao == null) {
            try {
                videoSiteDao = mDBhelper.getDao(VideoSiteEntry.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return videoSiteDao;
    }

    /**
     * Synchronized on the controller, so these writes and the synchronized queries below run one
     * at a time.
     */
    public synchronized void newOrUpdate(DownloadEntry downloadEntry) {
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            // Inserts when no row has this entry's id, otherwise updates that row's columns.
            dao.createOrUpdate(downloadEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void newOrUpdate(SearchHistory searchHistory) {
        try {
            Dao<SearchHistory, String> dao = mDBhelper.getDao(SearchHistory.class);
            // Same upsert for history rows, matched on their id.
            dao.createOrUpdate(searchHistory);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized like the writes, so a read never overlaps a write made through this controller.
     */
    public synchronized ArrayList<DownloadEntry> queryAll() {
        ArrayList<DownloadEntry> downloads = null;
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            QueryBuilder<DownloadEntry, String> qb = dao.queryBuilder();
            PreparedQuery<DownloadEntry> pq = qb.prepare();
            // Gives null after an SQL error and an empty list for an empty table, so callers must
            // check for null.
            downloads = (ArrayList<DownloadEntry>) dao.query(pq);
        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return downloads;
    }

    /**
     * 获取所有已完成的下载对象
     */
    public ArrayList<DownloadEntry> queryAllCompletedEntries() {
        // Completed rows whose file is gone from storage are logged by name and left out, but
        // their rows stay in the database.
        ArrayList<DownloadEntry> completedEntry = new ArrayList<>();
        ArrayList<DownloadEntry> downloadEntries = queryAll();
        if (downloadEntries != null && downloadEntries.size() > 0) {
            for (DownloadEntry entry : downloadEntries) {
                if (entry.status == DownloadEntry.DownloadStatus.completed) {
                    if (DownloadConfig.getConfig().getDownloadFile(entry.name).exists()) {
                        completedEntry.add(entry);
                    } else {
                        LogUtils.i("Not  exists");
                        LogUtils.i("entry.name====" + entry.name);
                    }
                }
            }
        }
        return completedEntry;
    }


    /**
     * 获取所有已完成的音乐下载对象
     */
    public ArrayList<DownloadEntry> queryAllCompletedEntriesByMusic() {
        // Keeps completed entries typed MUSIC whose file exists; a null or empty type never
        // matches.
        ArrayList<DownloadEntry> completedEntry = new ArrayList<>();
        ArrayList<DownloadEntry> downloadEntries = queryAll();
        if (downloadEntries != null && downloadEntries.size() > 0) {
            for (DownloadEntry entry : downloadEntries) {
                if (entry.status == DownloadEntry.DownloadStatus.completed) {
                    if (DownloadConfig.getConfig().getDownloadFile(entry.name).exists()) {
                        if (!TextUtils.isEmpty(entry.type)) {
                            if (entry.type.equals(AppConfig.MUSIC)) {
                                completedEntry.add(entry);
                            }
                        }

                    } else {
                        LogUtils.i("Not  exists");
                        LogUtils.i("entry.name====" + entry.name);
                    }
                }
            }
        }
        return completedEntry;
    }

    /**
     * 获取所有已完成的下载对象
     */
    public ArrayList<DownloadEntry> queryAllCompletedEntriesByVideo() {
        ArrayList<DownloadEntry> completedEntry = new ArrayList<>();
        ArrayList<DownloadEntry> downloadEntries = queryAll();
        if (downloadEntries != null && downloadEntries.size() > 0) {
            for (DownloadEntry entry : downloadEntries) {
                if (entry.status == DownloadEntry.DownloadStatus.completed) {
                    if (DownloadConfig.getConfig().getDownloadFile(entry.name).exists()) {
                        // Anything not typed MUSIC counts as video, including a null type, because
                        // equals is called on the constant.
                        if (!AppConfig.MUSIC.equals(entry.type)) {
                            completedEntry.add(entry);
                        }
                    } else {
                        LogUtils.i("Not  exists");
                        LogUtils.i("entry.name====" + entry.name);
                    }
                }
            }
        }
        return completedEntry;
    }

    /**
     * Returns null both when no row has the id and when the query fails.
     */
    public synchronized DownloadEntry queryById(String id) {
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            return dao.queryForId(id);
        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return null;
    }


    public synchronized ArrayList<SearchHistory> querySearchHistoryAll() {
        ArrayList<SearchHistory> searchHistories = null;
        try {
            Dao<SearchHistory, String> dao = mDBhelper.getDao(SearchHistory.class);
            QueryBuilder<SearchHistory, String> qb = dao.queryBuilder();
            PreparedQuery<SearchHistory> pq = qb.prepare();
            searchHistories = (ArrayList<SearchHistory>) dao.query(pq);
            // A non-empty result is reversed from the order the query returned it, so rows A, B, C
            // come back as C, B, A; an empty list is returned as is, and null after an error.
            if (searchHistories.size() > 0) {
                ArrayList<SearchHistory> temp = new ArrayList<>();
                for (int i = searchHistories.size() - 1; i >= 0; i--) {
                    temp.add(searchHistories.get(i));
                }
                return temp;
            }
        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return searchHistories;

    }


    public synchronized ArrayList<SearchHistory> querySearchHistoryAllByFive() {
        // Works like querySearchHistoryAll but keeps at most five rows.
        ArrayList<SearchHistory> searchHistories = null;
        try {
            Dao<SearchHistory, String> dao = mDBhelper.getDao(SearchHistory.class);
            QueryBuilder<SearchHistory, String> qb = dao.queryBuilder();
            PreparedQuery<SearchHistory> pq = qb.prepare();
            searchHistories = (ArrayList<SearchHistory>) dao.query(pq);
            // For 8 rows the loop below takes indexes 7 down to 3; for 3 rows it takes 2 down to
            // 0, since the bound never goes below zero.
            if (searchHistories.size() > 0) {
                ArrayList<SearchHistory> temp = new ArrayList<>();
                // the last five entries, newest first
                for (int i = searchHistories.size() - 1; i >= Math.max(0, searchHistories.size() - 5); i--) {
                    temp.add(searchHistories.get(i));
                }
                return temp;
            }
        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return searchHistories;

    }


}
