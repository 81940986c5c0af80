/*
 * Exercises the Home and Categories pages of the main screen against a local HTTP server that
 * serves video files from a temporary folder. setUp writes the files, points the app at the server
 * through the dailymotion.host system property, clears the lists cached in avd_module so the pages
 * fetch again, binds the download service and builds MainActivityCremo. Lists and metadata load
 * off the main thread, so waitFor alternates real sleeps with main-looper idling until a condition
 * holds. download and pick follow the user's path from a row's download button through the quality
 * dialog to the DownloadEntry handed to the service.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.downloadvideos.DownloadManager;
import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.MainActivityCremo;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.TestHost;
import com.daldelin.freedownloader.downloadvideos.adaptvideer.All_video_adapter;
import com.daldelin.freedownloader.downloadvideos.corvidee.DownloadServicmovee;
import com.daldelin.freedownloader.downloadvideos.dialog.DownloadDialog;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.utilividees.Constants;
import com.daldelin.freedownloader.downloadvideos.utilvides.avd_module;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.DmVideo;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.standin.DailymotionStandIn;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home and Categories against the Dailymotion stand-in over a folder of 2 channels x 3 videos. */
@RunWith(RobolectricTestRunner.class)
public class DailymotionPagesTest {
    /**
     * A fresh folder for each test, so files deleted by one test are back for the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DailymotionStandIn server;
    private MainActivityCremo activity;
    /**
     * Set by pick to the last service intent so a test can pass it to the service itself.
     */
    private Intent started;
    /**
     * The bound instance; tests call onStartCommand on it directly so downloads run in this one
     * service.
     */
    private DownloadServicmovee service;

    @Before
    public void setUp() throws Exception {
        TestHost.resetSingletons();
        // m1.720.mp4 is a second quality of m1 and is written 720 bytes long while every other
        // file is 1024, so a saved file's length shows which one was fetched.
        for (String name : new String[]{"music/m1.mp4", "music/m1.720.mp4", "music/m2.mp4", "music/m3.mp4", "news/n1.mp4", "news/n2.mp4", "news/n3.mp4"}) {
            File file = new File(tmp.getRoot(), name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[name.contains(".720") ? 720 : 1024]);
        }
        // Port 0 lets the server take any free port; getBaseUrl returns the address it ended up
        // on.
        server = DailymotionStandIn.start(tmp.getRoot(), 0);
        System.setProperty("dailymotion.host", server.getBaseUrl());
        // Cleared so the pages fetch from this test's server instead of reusing lists kept in
        // avd_module.
        avd_module.getINSTANCE().setTrendingList(null);
        avd_module.getINSTANCE().setDmChannels(null);
        // Bound before the activity is built, as the main screen's Downloaded_fragment binds to
        // the service.
        service = TestHost.bindDownloadService(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivityCremo.class).setup().get();
    }

    @After
    public void tearDown() {
        // The property is cleared too, so later tests don't inherit this server's address.
        server.stop();
        System.clearProperty("dailymotion.host");
    }

    /** a page of the main screen */
    private <F extends Fragment> F page(Class<F> type) {
        // Matches the exact class, not subclasses; null means the page has not been added yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return type.cast(f);
        }
        return null;
    }

    private <F extends Fragment> F show(F fragment) {
        // commitNow adds the fragment at once over android.R.id.content, so its view exists on
        // return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 20 ms sleep and 20 ms of looper time, about two seconds of real
        // waiting; the last check reports whether the condition was ever met.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return done.getAsBoolean();
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    private static boolean rowShown(Fragment f) {
        // Short-circuits on a missing fragment or view so it can be polled before the page exists;
        // true once position 0 has a bound holder.
        return f != null && f.getView() != null && list(f).findViewHolderForAdapterPosition(0) != null;
    }

    private static View row(Fragment f, int position, int id) {
        return list(f).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static List<String> titles(Fragment f) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows off screen count too; a null
        // item gives a null title.
        for (DmVideo v : ((All_video_adapter) list(f).getAdapter()).mDmVideosList) titles.add(v == null ? null : v.getTitle());
        return titles;
    }

    /** Clicks a row's download button: VideoFetchTask fetches the metadata, then the quality dialog shows. */
    private static DownloadDialog download(Fragment f, int position) throws InterruptedException {
        row(f, position, R.id.imgIcDownloadItemVideo).performClick();
        // Polled because the fetch finishes off the main thread; while another dialog is the
        // latest one, the wait goes on.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog));
        return (DownloadDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks a quality and returns the entry handed to the download service. */
    private DownloadEntry pick(DownloadDialog dialog, String format) {
        shadowOf(activity.getApplication()).clearStartedServices(); // Downloaded_fragment's bind is recorded too
        ListView qualities = dialog.findViewById(R.id.lv_quality);
        for (int i = 0; i < qualities.getCount(); i++) {
            // If no item matches, nothing is started and the next read returns null.
            if (qualities.getItemAtPosition(i).equals(format)) qualities.performItemClick(null, i, i);
        }
        started = shadowOf(activity.getApplication()).getNextStartedService();
        return (DownloadEntry) started.getSerializableExtra(Constants.KEY_DOWNLOAD_ENTRY);
    }

    @Test
    public void homeListsPlaysSharesAndDownloadsAtTheChosenQuality() throws Exception {
        Home_fragment home = page(Home_fragment.class);
        assertTrue(waitFor(() -> rowShown(home)));
        // Home mixes both channels: seven entries for six videos, with a null at index 5 between
        // n2 and n3.
        assertEquals(Arrays.asList("m1", "m2", "m3", "n1", "n2", null, "n3"), titles(home));
        assertEquals(View.GONE, home.getView().findViewById(R.id.iv_wait).getVisibility());
        // The first trending id is what the play and share checks on row 0 expect.
        String id = home.trendingList.get(0).getId();

        row(home, 0, R.id.imgIcPlayItemVideo).performClick();
        assertEquals(id, ((PlayerWebView) row(home, 0, R.id.playerViewItemVideo)).getVideoId());
        row(home, 0, R.id.imgIcShareItemVideo).performClick();
        // Sharing starts an activity whose EXTRA_TEXT contains the video's id.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains(id));

        DownloadDialog dialog = download(home, 0);
        // m1 has two files on the server, m1.mp4 and m1.720.mp4, so two qualities are offered.
        assertEquals(2, ((ListView) dialog.findViewById(R.id.lv_quality)).getCount());
        DownloadEntry entry = pick(dialog, "720p HD");
        assertFalse(dialog.isShowing());
        // The entry's name comes from videoInfo, which the fetch for this row filled in.
        assertEquals(home.videoInfo.getVideoname(), entry.name);
        assertTrue(entry.name.endsWith(".mp4") && entry.url.endsWith("/m1.720.mp4"));
        // the host creates the started download service: the chosen quality's file lands in the download folder
        Robolectric.buildService(DownloadServicmovee.class, started).create().startCommand(0, 1);
        File saved = DownloadConfig.getConfig().getDownloadFile(entry.name);
        // 720 bytes is the length written for m1.720.mp4, so this proves the 720p file was saved,
        // not the 1024-byte one.
        assertTrue(waitFor(() -> saved.length() == 720));
    }

    @Test
    public void aPlayingRowScrolledAwayAndReusedShowsItsNewVideo() throws Exception {
        Home_fragment home = page(Home_fragment.class);
        assertTrue(waitFor(() -> rowShown(home)));
        // Starts the player in row 1 and keeps its player view and holder to watch them once the
        // row is reused.
        row(home, 1, R.id.imgIcPlayItemVideo).performClick();
        View player = row(home, 1, R.id.playerViewItemVideo);
        RecyclerView.ViewHolder holder = list(home).findContainingViewHolder(player);
        // Scrolls 100 pixels at a time, at most 40 times, until the holder reports position 2 or
        // later, meaning it now shows another video.
        for (int i = 0; i < 40 && holder.getAdapterPosition() < 2; i++) list(home).scrollBy(0, 100);
        assertEquals(View.GONE, player.getVisibility());
        // After the reuse the adapter no longer holds a current player.
        assertNull(((All_video_adapter) list(home).getAdapter()).getCurrentPlayer());
    }

    /** The app is started with nothing downloaded, then downloads added from Home show in the Downloads screen. */
    @Test
    public void downloadsAddedFromHomeShowInTheDownloadsScreenOpenedAfterwards() throws Exception {
        Home_fragment home = page(Home_fragment.class);
        assertTrue(waitFor(() -> rowShown(home)));
        // m1 at 720p: its file is served, so this download can complete.
        DownloadEntry small = pick(download(home, 0), "720p HD");
        // Start id 1 for the first download; the second gets start id 2 on the same instance.
        service.onStartCommand(started, 0, 1);
        DownloadEntry unfinished = pick(download(home, 1), "480p");
        new File(tmp.getRoot(), "music/m2.mp4").delete(); // its file is gone before it starts: it stays unfinished
        service.onStartCommand(started, 0, 2);
        // The stored entries are polled because both downloads finish on background threads.
        assertTrue(waitFor(() -> status(small) == DownloadEntry.DownloadStatus.completed
                && status(unfinished) == DownloadEntry.DownloadStatus.error));

        // Reuses DownloadsScreenTest's helpers to open Downloads from the menu and take its page
        // fragment.
        View page = DownloadsScreenTest.page(TestHost.openDownloads(activity)).getView();
        ListView list = page.findViewById(R.id.listview);
        // Only the unfinished download is listed on the first tab; the completed one belongs to
        // the videos tab.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        assertEquals(Arrays.asList(unfinished.name), DownloadsScreenTest.texts(list, R.id.text_name));
        // The delete icon switches the list into selection mode and shows the bottom bar checked
        // below.
        page.findViewById(R.id.img_dowbload_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom).getVisibility());
        list.getChildAt(0).findViewById(R.id.checkBox1).performClick();
        page.findViewById(R.id.delete_rela).performClick();
        // Deleting removes the stored entry, so status turns null.
        assertTrue(waitFor(() -> status(unfinished) == null));

        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView videos = page.findViewById(R.id.recyclerView);
        // The videos tab lists the one completed download.
        assertTrue(waitFor(() -> videos.getChildCount() == 1));
        assertEquals(Arrays.asList(small.name), DownloadsScreenTest.texts(videos, R.id.video_name));
    }

    private DownloadEntry.DownloadStatus status(DownloadEntry entry) {
        // Looked up by id; null means the entry is no longer stored.
        DownloadEntry stored = DownloadManager.getInstance(activity).queryDownloadEntry(entry.id);
        return stored == null ? null : stored.status;
    }

    @Test
    public void categoriesShowOneTabAndPagePerChannelWithItsVideos() throws Exception {
        All_video_fragment categories = page(All_video_fragment.class);
        TabLayout tabs = categories.getView().findViewById(R.id.tabLayoutVideosActivity_tags);
        ViewPager pager = categories.getView().findViewById(R.id.viewPagerVideosActivity);
        // Two tabs, one per folder, and both pages showing a first row, before any title is
        // checked.
        assertTrue(waitFor(() -> tabs.getTabCount() == 2 && rowShown(pageOf(pager, 0)) && rowShown(pageOf(pager, 1))));
        String[][] expected = {{"music", "m1", "m2", "m3"}, {"news", "n1", "n2", "n3"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabName)).getText().toString());
            // Each page lists only its own channel's three titles, with no null entry.
            assertEquals(Arrays.asList(expected[i]).subList(1, 4), titles(pageOf(pager, i)));
        }
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());

        DownloadEntry entry = pick(download(pageOf(pager, 1), 0), "480p");
        // The news page's first row is n1, so the entry's URL must end with its file.
        assertTrue(entry.url.endsWith("/n1.mp4"));
    }

    private static Fragment pageOf(ViewPager pager, int i) {
        // Null while the pager has no adapter, so waitFor can poll before the channels load.
        return pager.getAdapter() == null ? null : ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    @Test
    public void missingMetadataAndAFailedListShowTheirFailure() throws Exception {
        Home_fragment home = page(Home_fragment.class);
        assertTrue(waitFor(() -> rowShown(home)));
        // With both m1 files gone, the metadata fetch for row 0 fails.
        new File(tmp.getRoot(), "music/m1.mp4").delete();
        new File(tmp.getRoot(), "music/m1.720.mp4").delete();
        row(home, 0, R.id.imgIcDownloadItemVideo).performClick();
        // Captured right after the click: the dialog shown while fetching.
        Dialog fetching = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !fetching.isShowing()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog); // the fetch failed: no qualities offered
        assertEquals("Fetching video failed", ShadowToast.getTextOfLatestToast());

        // Points the app at an address the test expects to refuse, so both list requests fail.
        System.setProperty("dailymotion.host", "http://127.0.0.1:1");
        avd_module.getINSTANCE().setTrendingList(null);
        avd_module.getINSTANCE().setDmChannels(null);
        // New instances are shown directly so they fetch again with the cleared caches and the
        // unreachable host.
        Home_fragment offline = show(Home_fragment.newInstance());
        All_video_fragment categories = show(All_video_fragment.newInstance());
        // A condition that never holds makes waitFor spend its full two seconds of sleeping and
        // idling, time for the failed requests to finish.
        waitFor(() -> false);
        // A failed list leaves the RecyclerView with no adapter and the wait indicator hidden.
        assertNull(list(offline).getAdapter());
        assertEquals(View.GONE, offline.getView().findViewById(R.id.iv_wait).getVisibility());
        assertEquals(0, ((TabLayout) categories.getView().findViewById(R.id.tabLayoutVideosActivity_tags)).getTabCount());
        assertEquals(View.GONE, categories.getView().findViewById(R.id.iv_wait).getVisibility());
    }
}
