/*
 * Process-wide singleton that keeps in memory, keyed by id, the download entries passed through it
 * in this run. newOrUpdate caches the entry, writes it through DBController, then notifies
 * observers with it; deleteDownloadEntry removes it from cache and database without notifying.
 * Lookups read only the map, so an id never given to newOrUpdate returns null.
 */
package com.daldelin.freedownloader.downloadvideos.notifvidey;

import android.content.Context;

import com.daldelin.freedownloader.downloadvideos.dvideb.DBController;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;

import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

/** keeps the latest state of the entries in use, saves it and tells the watchers */
public class DataChanger extends Observable {
    private static DataChanger mInstance;
    private Context context;
    private ConcurrentHashMap<String, DownloadEntry> mOperatedEntries = new ConcurrentHashMap<>();

    private DataChanger(Context context) {
        this.context = context;
    }

    public static synchronized DataChanger getInstance(Context context) {
        if (mInstance == null) {
            // Keeps the application context, so the singleton does not hold on to a caller's
            // Activity.
            mInstance = new DataChanger(context.getApplicationContext());
        }
        return mInstance;
    }

    public void newOrUpdate(DownloadEntry entry) {
        mOperatedEntries.put(entry.id, entry);
        DBController.getInstance(context).newOrUpdate(entry);
        // java.util.Observable skips notifyObservers unless setChanged was called first.
        setChanged();
        notifyObservers(entry);
    }

    public DownloadEntry queryDownloadEntryById(String id) {
        return mOperatedEntries.get(id);
    }

    public void deleteDownloadEntry(String id) {
        mOperatedEntries.remove(id);
        DBController.getInstance(context).deleteById(id);
    }
}
