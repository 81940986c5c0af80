/*
 * Wraps the ORMLite DAO for download-status rows, which are keyed by a String id and fetched
 * through DBController with the stored Context on each call. Writes and reads are synchronized on
 * this instance, so calls through one StatusDownloadDao do not interleave, though deleteById is
 * not synchronized. SQL errors are caught: writes just print the stack trace, and queries return
 * null instead of throwing.
 */
package com.daldelin.freedownloader.downloadvideos.dvideb.dao;

import android.content.Context;

import com.daldelin.freedownloader.downloadvideos.dvideb.DBController;
import com.daldelin.freedownloader.downloadvideos.dvideb.entry.StatusDownloadEntry;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 下载状态的dao
 */
public class StatusDownloadDao {

    private Context context;

    public StatusDownloadDao(Context context){
        this.context = context;
    }

    public void deleteById(String id) {
        try {
            DBController.getInstance(context).getStatusDownloadDao().deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * createOrUpdate inserts when no row has the entry's id and otherwise overwrites that row.
     */
    public synchronized void newOrUpdate(StatusDownloadEntry downloadEntry) {
        try {
            DBController.getInstance(context).getStatusDownloadDao().createOrUpdate(downloadEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on a SQLException but an empty list when the table has no rows, so callers must
     * check for both.
     */
    public synchronized ArrayList<StatusDownloadEntry> queryAll() {
        ArrayList<StatusDownloadEntry> downloads = null;
        try {
            Dao<StatusDownloadEntry, String> dao = DBController.getInstance(context).getStatusDownloadDao();
            QueryBuilder<StatusDownloadEntry, String> qb = dao.queryBuilder();
            PreparedQuery<StatusDownloadEntry> pq = qb.prepare();
            downloads = (ArrayList<StatusDownloadEntry>) dao.query(pq);
        } catch (SQLException e) {
            downloads = null;
        }
        return downloads;
    }

    /**
     * Null covers both a missing id and a database error; the caller cannot tell which.
     */
    public synchronized StatusDownloadEntry queryById(String id) {
        StatusDownloadEntry statusDownloadEntry = null;
        try {
            statusDownloadEntry = DBController.getInstance(context).getStatusDownloadDao().queryForId(id);
        } catch (SQLException e) {
            statusDownloadEntry = null;
        }
        return statusDownloadEntry;
    }
}
