package com.daldelin.freedownloader.downloadvideos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.daldelin.freedownloader.downloadvideos.corvidee.DownloadServicmovee;
import com.daldelin.freedownloader.downloadvideos.dvideb.DBConmovetroller;
import com.daldelin.freedownloader.downloadvideos.notifvidey.DataChanger;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** What the host does for the tests: a new application (and database) each test, the download service bound. */
public class TestHost {

    /** the app's singletons hold the application and its database, which are new for each test */
    public static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{DownloadManager.class, DataChanger.class, DBConmovetroller.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** hands Downloadded_ent the service's binder when it binds, as the host would */
    public static void bindDownloadService(Application app) {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServicmovee.class),
                Robolectric.buildService(DownloadServicmovee.class).create().get().onBind(null));
    }
}
