/*
 * Eagerly created, process-wide holder of the trending Dailymotion videos and the channel list,
 * shared by every caller of getINSTANCE. The setters keep the caller's own list object, so later
 * changes to that list are seen by every reader.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.DmChannel;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.DmVideo;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Holds the Dailymotion lists for the whole process.
 */
public class avd_module {
    private static final avd_module INSTANCE = new avd_module();
    /**
     * Both lists stay null until their setter runs, so readers must handle null.
     */
    private ArrayList<DmVideo> trendingList;
    private LinkedList<DmChannel> dmChannels;

    public static avd_module getINSTANCE() {
        return INSTANCE;
    }

    public ArrayList<DmVideo> getTrendingList() {
        return trendingList;
    }

    public void setTrendingList(ArrayList<DmVideo> trendingList) {
        this.trendingList = trendingList;
    }

    public LinkedList<DmChannel> getDmChannels() {
        return dmChannels;
    }

    public void setDmChannels(LinkedList<DmChannel> dmChannels) {
        this.dmChannels = dmChannels;
    }
}
