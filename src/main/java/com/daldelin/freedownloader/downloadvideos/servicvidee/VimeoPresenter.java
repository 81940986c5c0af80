/*
 * Gives dependency injection a constructor that stores the Context; DownloadModel arrives later by
 * field injection, so the constructor body cannot use it yet.
 */
package com.daldelin.freedownloader.downloadvideos.servicvidee;

import android.content.Context;

import com.daldelin.freedownloader.downloadvideos.json_entitvidey.VideoEntity;
import com.daldelin.freedownloader.downloadvideos.utilvides.DownloadModel;

import java.util.ArrayList;

import javax.inject.Inject;

public class VimeoPresenter {
    @Inject
    DownloadModel downloadModel;
    private Context context;

    private ArrayList<VideoEntity> listVideo = new ArrayList<>();


    @Inject
    public VimeoPresenter(Context context) {
        this.context = context;
    }


}
