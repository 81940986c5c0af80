/*
 * Looks up the stored row of one Dailymotion video by its id, through an ORMLite DAO taken from
 * the app's database helper.
 */
package com.daldelin.freedownloader.downloadvideos.Database_video;

import android.content.Context;

import com.daldelin.freedownloader.downloadvideos.dvideb.OrmDBHelper;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.DmVideo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The stored favourite / watch later flags of Dailymotion videos (table dm_video).
 */
public class DmVideoDao {

    private OrmDBHelper helper;

    public DmVideoDao(Context context) {
        helper = new OrmDBHelper(context);
    }

    /**
     * Synchronized on this instance, so calls through the same DmVideoDao run one at a time.
     * Returns null both when no row has the id and when the query throws SQLException, which is
     * only printed.
     */
    public synchronized DmVideo getDmVideo(String id) {
        try {
            Dao<DmVideo, String> dao = helper.getDao(DmVideo.class);
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
