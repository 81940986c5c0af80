/*
 * Supplies app-wide objects built from the application: the application as Context, a private
 * preferences file, a SharedPref_model over it, a DmVideoDao and a DatabaseModel. Each provider
 * makes a new object per call; @Singleton matters only to a Dagger-generated component, and
 * Dagger_App__Component keeps one of each by calling every provider once.
 */
package com.daldelin.freedownloader.downloadvideos.componevide_di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldelin.freedownloader.downloadvideos.Database_video.DmVideoDao;
import com.daldelin.freedownloader.downloadvideos.MyApplicatioviden;
import com.daldelin.freedownloader.downloadvideos.databvidease.SharedPref_model;
import com.daldelin.freedownloader.downloadvideos.utilvides.DatabaseModel;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class App_Module_di {
    private final MyApplicatioviden application;

    public App_Module_di(MyApplicatioviden application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    public SharedPreferences provideSharedPreferences() {
        // MODE_PRIVATE keeps the file to this app; changing the file name would start from empty
        // preferences.
        return application.getSharedPreferences("video_downloader_prefs", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    public SharedPref_model provideSharedPref(SharedPreferences preferences) {
        return new SharedPref_model(preferences);
    }

    @Provides
    @Singleton
    public DmVideoDao provideDmVideoDao() {
        return new DmVideoDao(application);
    }

    @Provides
    @Singleton
    public DatabaseModel provideDatabaseModel() {
        return new DatabaseModel();
    }
}
