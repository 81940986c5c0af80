/*
 * Drives the bookmark and history screen: bookmarks are added and edited through its dialogs and
 * checked in its lists, and history rows are checked for newest-first order and turned into
 * bookmarks. Each test starts from reset singletons and seeds the database through VideoSiteDao or
 * DBController before start() builds the activity. saved() reads stored bookmarks back, and rows()
 * measures and lays out a page's RecyclerView at a fixed size so its children are bound before
 * their texts are collected. fillBookmarkDialog acts on the latest dialog, so a test must open the
 * bookmark dialog just before calling it.
 */
package com.daldelin.freedownloader.downloadvideos.activitvidety;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.TestHost;
import com.daldelin.freedownloader.downloadvideos.dvideb.DBController;
import com.daldelin.freedownloader.downloadvideos.dvideb.dao.VideoSiteDao;
import com.daldelin.freedownloader.downloadvideos.entitievides.SearchHistory;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoSiteEntry;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkAndHistityTest {
    /**
     * Kept so a test can drive later lifecycle steps, as the history test does with pause, stop
     * and restart.
     */
    ActivityController<BookmarkAndHistity> controller;
    BookmarkAndHistity activity;

    @Before
    public void freshDb() throws Exception {
        // Clears the cached singletons so this test's database belongs to this test's application.
        TestHost.resetSingletons();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void start() {
        // setup() runs create, start and resume; the idle that follows lets posted work fill the
        // lists.
        controller = Robolectric.buildActivity(BookmarkAndHistity.class).setup();
        activity = controller.get();
        idle();
    }

    List<VideoSiteEntry> saved() {
        return new VideoSiteDao(RuntimeEnvironment.getApplication()).queryAll();
    }

    // texts of the rows a RecyclerView shows
    List<String> rows(int recyclerPage, int textId) {
        idle();
        // recyclerPage indexes the fragments in the order the fragment manager holds them: the
        // tests use 0 for bookmarks and 1 for history.
        RecyclerView rv = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(recyclerPage).getView().findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        // A 1000 by 2000 box gives the list room to bind the few rows these tests create; a row
        // outside it would not be a child and would not be counted.
        rv.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            // Children without textId, such as the header row, are skipped rather than failing.
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    void fillBookmarkDialog(String title, String url) {
        // Uses whatever dialog was shown last, so callers must have opened the bookmark dialog
        // right before.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.title_edit)).setText(title);
        ((EditText) d.findViewById(R.id.url_rdit)).setText(url);
        d.findViewById(R.id.text_confirm).performClick();
        idle();
    }

    void add(String title, String url) {
        activity.findViewById(R.id.img_add).performClick();
        idle();
        fillBookmarkDialog(title, url);
    }

    @Test
    public void addBookmark_refusesEmptyTitleAndDuplicateUrl() {
        start();
        // An empty title is refused with a toast and nothing is stored; the next fill goes to the
        // same latest dialog without reopening it.
        add("", "http://a.example");
        assertEquals(activity.getString(R.string.title_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().size());

        fillBookmarkDialog("Site A", "http://a.example");
        assertEquals(1, saved().size());
        assertEquals("Site A", saved().get(0).name);
        assertEquals(List.of("Site A"), rows(0, R.id.text));

        // Same URL under another title: the duplicate is caught by URL, so the count stays at one.
        add("Other", "http://a.example");
        assertEquals(activity.getString(R.string.url_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved().size());
    }

    @Test
    public void editKeepsOneBookmarkWithNewNameAndUrl() {
        new VideoSiteDao(RuntimeEnvironment.getApplication()).add(new VideoSiteEntry("Old", "http://old.example"));
        start();
        assertEquals(List.of("Old"), rows(0, R.id.text));
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // long press the bookmark (the row after the header), choose "edit" in the sheet
        View row = rv.getChildAt(rv.getChildCount() - 1);
        // A long press is made from a down event held past the long-press timeout; the extra 50 ms
        // lets the posted long-click callback run.
        long t = SystemClock.uptimeMillis();
        // Offset by 5 pixels so the touch lands inside the last row, the bookmark below the
        // header.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        MaterialDialog sheet = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = sheet.getRecyclerView();
        items.measure(0, 0);
        // The sheet's list is laid out by hand so its items exist as children to click.
        items.layout(0, 0, 1000, 1000);
        items.getChildAt(1).performClick(); // "edit"
        idle();
        fillBookmarkDialog("New", "http://new.example");
        // Editing changes the entry in place: still one stored bookmark, with both name and URL
        // replaced.
        assertEquals(1, saved().size());
        assertEquals("New", saved().get(0).name);
        assertEquals("http://new.example", saved().get(0).url);
        assertEquals(List.of("New"), rows(0, R.id.text));
    }

    @Test
    public void bookmarksTabVisitedAgainKeepsOneHeader() {
        new VideoSiteDao(RuntimeEnvironment.getApplication()).add(new VideoSiteEntry("Site", "http://site.example"));
        start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Three round trips to the other tab and back; the header check below would show a second
        // header if a visit added one.
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(1).select();
            tabs.getTabAt(0).select();
        }
        assertEquals(List.of("Site"), rows(0, R.id.text));
        RecyclerView rv = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // Child 0 is the header row, which must hold exactly one view after the repeated visits.
        assertEquals(1, ((ViewGroup) rv.getChildAt(0)).getChildCount());
    }

    @Test
    public void historyNewestFirstAndSaveIconAddsBookmark() {
        for (int i = 1; i <= 5; i++) {
            // Seeded before start() so the activity finds five history entries on its first load.
            DBController.getInstance(RuntimeEnvironment.getApplication()).newOrUpdate(new SearchHistory("http://h" + i, "http://h" + i));
        }
        start();
        // no bookmarks: the page turns to history
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // Order is the reverse of insertion: h5, stored last, comes first.
        assertEquals(List.of("http://h5", "http://h4", "http://h3", "http://h2", "http://h1"), rows(1, R.id.text_history));
        // a visit made in the browser shows on coming back
        DBController.getInstance(activity).newOrUpdate(new SearchHistory("http://h6", "http://h6"));
        // A full pause-to-resume cycle through restart; h6 must appear without the activity being
        // rebuilt.
        controller.pause().stop().restart().start().resume();
        assertEquals("http://h6", rows(1, R.id.text_history).get(0));

        RecyclerView rv = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        // Row 0 is now h6; its save icon turns that history entry into a bookmark.
        rv.getChildAt(0).findViewById(R.id.img_save).performClick();
        idle();
        assertEquals(activity.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertEquals("http://h6", saved().get(0).url);
        // The bookmarks page, index 0, shows the new bookmark with the URL as its text.
        assertEquals(List.of("http://h6"), rows(0, R.id.text));
    }
}
