package com.daldelin.freedownloader.downloadvideos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.daldelin.freedownloader.downloadvideos.corvidee.DownloadServicmovee;
import com.daldelin.freedownloader.downloadvideos.dvideb.DBController;
import com.daldelin.freedownloader.downloadvideos.notifvidey.DataChanger;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** What the host does for the tests: a new application (and database) each test, the download service bound. */
public class TestHost {

    /** the app's singletons hold the application and its database, which are new for each test */
    public static void resetSingletons() throws Exception {
        // Only these three classes are reset.
        for (Class<?> c : new Class<?>[]{DownloadManager.class, DataChanger.class, DBController.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only a static field of the class's own type, its cached instance, is cleared.
                // Other statics keep their values.
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // Cleared, so the next getInstance builds a new instance around the current
                    // test's application and database.
                    f.set(null, null);
                }
            }
        }
    }

    /** hands Downloaded_fragment the service's binder when it binds, as the host would; returns the service */
    public static DownloadServicmovee bindDownloadService(Application app) {
        DownloadServicmovee service = Robolectric.buildService(DownloadServicmovee.class).create().get();
        // Any bindService for this component then receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServicmovee.class), service.onBind(null));
        return service;
    }

    /** the main screen's options menu, as the user sees it */
    public static RoboMenu menu(MainActivityCremo main) {
        // RoboMenu is an in-memory menu. onCreateOptionsMenu fills it with the screen's items.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        return menu;
    }

    /** picks Downloads in the main screen's menu and starts the activity of the intent that it starts */
    public static Activity openDownloads(MainActivityCremo main) throws Exception {
        main.onOptionsItemSelected(menu(main).findItem(R.id.downloads));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The activity class is read from the intent, so this follows whatever screen Downloads
        // actually opens.
        return Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
    }
}
