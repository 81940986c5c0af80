/*
 * Application-wide singleton Dagger component built from App_Module_di. It exposes the Context,
 * SharedPref_model, DmVideoDao and DatabaseModel instances so that components depending on it can
 * reach them.
 */
package com.daldelin.freedownloader.downloadvideos.componevide_di.component;

import android.content.Context;

import com.daldelin.freedownloader.downloadvideos.Database_video.DmVideoDao;
import com.daldelin.freedownloader.downloadvideos.componevide_di.module.App_Module_di;
import com.daldelin.freedownloader.downloadvideos.databvidease.SharedPref_model;
import com.daldelin.freedownloader.downloadvideos.utilvides.DatabaseModel;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = App_Module_di.class)
public interface AppComponent {
    Context context();

    SharedPref_model getSharedPref();

    DmVideoDao getDmVideoDao();

    DatabaseModel getDatabaseModel();
}
