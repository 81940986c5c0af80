package com.daldelin.freedownloader.downloadvideos;

import android.content.Context;
import android.content.Intent;

import com.daldelin.freedownloader.downloadvideos.corvidee.DownloadServicmovee;
import com.daldelin.freedownloader.downloadvideos.dvideb.DBConmovetroller;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntrmovey;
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
            mInstance = new DownloadManager(context.getApplicationContext());
        }
        return mInstance;
    }

    private void startService(int action, DownloadEntrmovey entry) {
        Intent intent = new Intent(context, DownloadServicmovee.class);
        intent.putExtra(Constants.KEY_DOWNLOAD_ACTION, action);
        intent.putExtra(Constants.KEY_DOWNLOAD_ENTRY, entry);
        context.startService(intent);
    }

    public void add(DownloadEntrmovey entry) {
        startService(DownloadServicmovee.ACTION_ADD, entry);
    }

    public void pause(DownloadEntrmovey entry) {
        startService(DownloadServicmovee.ACTION_PAUSE, entry);
    }

    public void resume(DownloadEntrmovey entry) {
        startService(DownloadServicmovee.ACTION_RESUME, entry);
    }

    public void deleteDownloadEntry(boolean deleteFile, DownloadEntrmovey entry) {
        mDataChanger.deleteDownloadEntry(entry.id);
        if (deleteFile) {
            DownlovideadConfig.getConfig().getDownloadFile(entry.name).delete();
        }
    }

    public void newOrUpdate(DownloadEntrmovey entry) {
        mDataChanger.newOrUpdate(entry);
    }

    public DownloadEntrmovey queryDownloadEntry(String id) {
        DownloadEntrmovey entry = mDataChanger.queryDownloadEntryById(id);
        return entry != null ? entry : DBConmovetroller.getInstance(context).queryById(id);
    }

    /** the unfinished entries */
    public ArrayList<DownloadEntrmovey> queryAllDownloadingEntries() {
        ArrayList<DownloadEntrmovey> entries = new ArrayList<>();
        ArrayList<DownloadEntrmovey> all = DBConmovetroller.getInstance(context).queryAll();
        if (all != null) {
            for (DownloadEntrmovey entry : all) {
                if (entry.status != DownloadEntrmovey.DownloadStatus.completed) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    public ArrayList<DownloadEntrmovey> queryAllCompletedEntriesByVideo() {
        return DBConmovetroller.getInstance(context).queryAllCompletedEntriesByVideo();
    }

    public void addObserver(DataWatcher watcher) {
        mDataChanger.addObserver(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        mDataChanger.deleteObserver(watcher);
    }
}
