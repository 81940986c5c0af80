/*
 * Gives the UI one entry point for downloads. Add, pause and resume are packed into intents for
 * DownloadServicmovee, which does the network work on its own threads. Deletes, writes, lookups
 * and observer registration go straight to the shared DataChanger or to the database. The single
 * instance keeps only the application context, so it can live for the whole process without
 * holding an activity.
 */
package com.daldelin.freedownloader.downloadvideos;

import android.content.Context;
import android.content.Intent;

import com.daldelin.freedownloader.downloadvideos.corvidee.DownloadServicmovee;
import com.daldelin.freedownloader.downloadvideos.dvideb.DBController;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.notifvidey.DataChanger;
import com.daldelin.freedownloader.downloadvideos.notifvidey.DataWatcher;
import com.daldelin.freedownloader.downloadvideos.utilividees.Constants;

import java.util.ArrayList;

public class DownloadManager {
    private static DownloadManager mInstance;
    private Context context;
    private DataChanger mDataChanger;

    private DownloadManager(Context context) {
        this.context = context;
        mDataChanger = DataChanger.getInstance(context);
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (mInstance == null) {
            // The first caller's context is reduced to the application context, and later callers'
            // contexts are ignored.
            mInstance = new DownloadManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Every call starts the service again; onStartCommand reads the action and the serialized
     * entry from these two extras and dispatches on the action.
     */
    private void startService(int action, DownloadEntry entry) {
        Intent intent = new Intent(context, DownloadServicmovee.class);
        intent.putExtra(Constants.KEY_DOWNLOAD_ACTION, action);
        intent.putExtra(Constants.KEY_DOWNLOAD_ENTRY, entry);
        context.startService(intent);
    }

    public void add(DownloadEntry entry) {
        startService(DownloadServicmovee.ACTION_ADD, entry);
    }

    public void pause(DownloadEntry entry) {
        startService(DownloadServicmovee.ACTION_PAUSE, entry);
    }

    public void resume(DownloadEntry entry) {
        startService(DownloadServicmovee.ACTION_RESUME, entry);
    }

    public void deleteDownloadEntry(boolean deleteFile, DownloadEntry entry) {
        // The record goes first. The file, found from entry.name under the download folder, is
        // removed only when deleteFile is true, and the result of delete() is ignored.
        mDataChanger.deleteDownloadEntry(entry.id);
        if (deleteFile) {
            DownloadConfig.getConfig().getDownloadFile(entry.name).delete();
        }
    }

    public void newOrUpdate(DownloadEntry entry) {
        mDataChanger.newOrUpdate(entry);
    }

    public DownloadEntry queryDownloadEntry(String id) {
        DownloadEntry entry = mDataChanger.queryDownloadEntryById(id);
        // Prefers what DataChanger returns for the id, falls back to the DBController row, and
        // gives null when neither has it.
        return entry != null ? entry : DBController.getInstance(context).queryById(id);
    }

    /** the unfinished entries */
    public ArrayList<DownloadEntry> queryAllDownloadingEntries() {
        ArrayList<DownloadEntry> entries = new ArrayList<>();
        ArrayList<DownloadEntry> all = DBController.getInstance(context).queryAll();
        // queryAll returns null after a database error; the result is then an empty list, not
        // null.
        if (all != null) {
            for (DownloadEntry entry : all) {
                // Any status other than completed counts as unfinished, including paused, error
                // and cancelled.
                if (entry.status != DownloadEntry.DownloadStatus.completed) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    public ArrayList<DownloadEntry> queryAllCompletedEntriesByVideo() {
        return DBController.getInstance(context).queryAllCompletedEntriesByVideo();
    }

    public void addObserver(DataWatcher watcher) {
        mDataChanger.addObserver(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        mDataChanger.deleteObserver(watcher);
    }
}
