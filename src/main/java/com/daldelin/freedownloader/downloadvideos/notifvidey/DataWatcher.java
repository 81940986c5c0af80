/*
 * Turns java.util.Observer updates into a typed notifyUpdate call; the pushed object is cast to
 * DownloadEntry, so any other payload type throws ClassCastException.
 */
package com.daldelin.freedownloader.downloadvideos.notifvidey;

import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

public abstract class DataWatcher implements Observer {
    @Override
    public void update(Observable observable, Object data) {
        notifyUpdate((DownloadEntry) data);
    }

    public abstract void notifyUpdate(DownloadEntry entry);
}
