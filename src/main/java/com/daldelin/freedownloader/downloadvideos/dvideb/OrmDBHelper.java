/*
 * Opens the app's SQLite database through ORMLite and builds its schema, with one table per mapped
 * entity class: downloads, search history, video sites, download status, Dailymotion videos and
 * video folders. First creation and every version upgrade run the same create-if-missing pass, so
 * a new entity table appears on upgrade without separate migration code. Errors while creating
 * tables are logged and swallowed, so the helper still opens even if a table failed to build.
 */
package com.daldelin.freedownloader.downloadvideos.dvideb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.daldelin.freedownloader.downloadvideos.dvideb.entry.StatusDownloadEntry;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.entitievides.SearchHistory;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoFolderEntry;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoSiteEntry;
import com.daldelin.freedownloader.downloadvideos.utilvides.LogUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.DmVideo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper{
    /**
     * Passed as the database file name, so changing it points the helper at a different, empty
     * database file.
     */
    public static final String DB_NAME = "DB_NAME";
    /**
     * Raising this number makes Android call onUpgrade once on installs that already have the
     * database.
     */
    public static final int DB_VERSION = 3;
    private Context context;
    public OrmDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }


    public OrmDBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Uses the if-not-exists form so rerunning this method from onUpgrade over tables that
            // already exist does not fail.
            TableUtils.createTableIfNotExists(connectionSource, DownloadEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, VideoSiteEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, StatusDownloadEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, DmVideo.class);
            TableUtils.createTableIfNotExists(connectionSource, VideoFolderEntry.class);
        } catch (SQLException e) {
            // All six creations share one try, so a failure here skips every table after the one
            // that failed.
            LogUtils.i("SQLException===" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only adds missing tables; columns added to an entity whose table already exists are not
        // applied here, and no data is dropped.
        onCreate(sqLiteDatabase, connectionSource);
    }
}
