package com.daldelin.freedownloader.downloadvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.downloadvideos.activitvidety.BookmarkAndHistity;
import com.daldelin.freedownloader.downloadvideos.activitvidety.Whatsapp_statdfus;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCremoTest {

    @Test
    public void startsWithThreePagesAndOpensBookmarksAndStatuses() throws Exception {
        TestHost.resetSingletons();
        TestHost.bindDownloadService(RuntimeEnvironment.getApplication());
        MainActivityCremo activity = Robolectric.buildActivity(MainActivityCremo.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getApplication() instanceof MyApplicatioviden);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Categories", tabs.getTabAt(1).getText().toString());
        assertEquals("Downloads", tabs.getTabAt(2).getText().toString());
        ViewPager pager = activity.findViewById(R.id.mainViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.recyclerView) != null);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.bookmarks));
        assertEquals(BookmarkAndHistity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.statuses));
        assertEquals(Whatsapp_statdfus.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
