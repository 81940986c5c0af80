package com.daldelin.freedownloader.downloadvideos.notifvidey;

import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntrmovey;

import java.util.Observable;
import java.util.Observer;

public abstract class DataWatcher implements Observer {
    @Override
    public void update(Observable observable, Object data) {
        notifyUpdate((DownloadEntrmovey) data);
    }

    public abstract void notifyUpdate(DownloadEntrmovey entry);
}
