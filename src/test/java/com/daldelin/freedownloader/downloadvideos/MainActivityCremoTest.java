/*
 * Checks the main screen under Robolectric: singletons are reset and the download service bound
 * before MainActivityCremo is built, then the main looper is drained so the two tab pages and the
 * options menu can be read. Each of the three menu items is selected in turn and the next started
 * activity is compared with the class at the same index of the array, so menu order must match
 * that array.
 */
package com.daldelin.freedownloader.downloadvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.downloadvideos.activitvidety.BookmarkAndHistity;
import com.daldelin.freedownloader.downloadvideos.activitvidety.Downloadded_entActivity;
import com.daldelin.freedownloader.downloadvideos.activitvidety.Whatsapp_statdfus;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCremoTest {

    @Test
    public void startsWithTwoPagesAndItsMenuOpensBookmarksDownloadsAndStatuses() throws Exception {
        // Runs before the activity is built, so no singleton cached by an earlier test still holds
        // that test's application or database.
        TestHost.resetSingletons();
        TestHost.bindDownloadService(RuntimeEnvironment.getApplication());
        MainActivityCremo activity = Robolectric.buildActivity(MainActivityCremo.class).setup().get();
        // Runs work posted to the main looper during setup, so the views reflect it before the
        // assertions read them.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getApplication() instanceof MyApplicatioviden);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Categories", tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.mainViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.recyclerView) != null);

        Menu menu = TestHost.menu(activity);
        assertEquals(3, menu.size());
        Class<?>[] opened = {BookmarkAndHistity.class, Downloadded_entActivity.class, Whatsapp_statdfus.class};
        for (int i = 0; i < 3; i++) {
            assertTrue(activity.onOptionsItemSelected(menu.getItem(i)));
            // getNextStartedActivity consumes the recorded intent, so each pass of the loop sees
            // only the activity started by its own selection.
            assertEquals(opened[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("Downloads", menu.getItem(1).getTitle().toString());
    }
}
