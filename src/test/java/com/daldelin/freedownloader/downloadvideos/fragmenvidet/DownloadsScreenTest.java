/*
 * Covers the Downloads screen opened from the main menu, and the statuses activity. Tests seed
 * DownloadEntry rows and files on disk through entry() and file(), then downloads(tab) binds the
 * service, builds MainActivityCremo, opens Downloads through the menu and selects a tab of its
 * Downloaded_fragment. Tab 0 lists unfinished downloads, tab 1 finished videos, and tabs 2 and 3
 * the images and videos of the app folder through Whatsapp_fragment pages held in the fragment's
 * child manager. Rows are found by their visible text with texts() and row(), and waitFor drives
 * the main looper until background loads post their results.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daldelin.freedownloader.downloadvideos.AppConfig;
import com.daldelin.freedownloader.downloadvideos.DownloadManager;
import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.MainActivityCremo;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.TestHost;
import com.daldelin.freedownloader.downloadvideos.activitvidety.Image_Screesdfn;
import com.daldelin.freedownloader.downloadvideos.activitvidety.SearchActivitdfdfy;
import com.daldelin.freedownloader.downloadvideos.activitvidety.VideoPlayActivity;
import com.daldelin.freedownloader.downloadvideos.activitvidety.Whatsapp_statdfus;
import com.daldelin.freedownloader.downloadvideos.corvidee.DownloadServicmovee;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.utilividees.Constants;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadsScreenTest {
    Application app;
    /**
     * Kept so a test can check that the main screen still runs after the Downloads screen
     * finishes.
     */
    MainActivityCremo main;
    Activity screen; // the Downloads screen

    @Before
    public void fresh() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestHost.resetSingletons();
        Field roots = FileProvider.class.getDeclaredField("sCache"); // kept roots point into an earlier test's storage
        // sCache is private and static, so it is reached by reflection and emptied before this
        // test uses FileProvider.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    // runs posted work until cond holds (background threads post to the main looper)
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Up to 100 rounds of 50 ms looper time and a 30 ms sleep; unlike the other test class's
        // waitFor, this one fails the test itself if the condition never holds.
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        assertTrue(cond.getAsBoolean());
    }

    public static File file(File dir, String name, int size) throws Exception {
        // Creates missing parent folders; the file holds size zero bytes, so its length equals
        // size.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    public static void installWhatsApp(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        // Registering a package named com.whatsapp with the shadow package manager makes the app
        // see it as installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public static List<String> texts(ViewGroup list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child must hold a TextView with that id; a child without one throws.
            names.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return names;
    }

    static View row(ViewGroup list, int id, String name) {
        // An unknown name gives index -1 and getChildAt returns null, so the caller then fails on
        // its next call.
        return list.getChildAt(texts(list, id).indexOf(name));
    }

    DownloadEntry entry(String name, DownloadEntry.DownloadStatus status, int size) throws Exception {
        // The path is DownloadConfig's path for the name, the same folder the file below is
        // written into.
        DownloadEntry e = new DownloadEntry("", "http://127.0.0.1/" + name,
                DownloadConfig.getConfig().getDownloadPath(name), name, false, false, AppConfig.VIDEO);
        e.status = status;
        // Progress is always half: 500 of 1000 for size 1000.
        e.currentLength = size / 2;
        e.totalLength = size;
        // Completed entries get a full file and all others half of one: 1000 bytes against 500 for
        // size 1000.
        file(DownloadConfig.getConfig().getDownloadFile(name).getParentFile(), name, status == DownloadEntry.DownloadStatus.completed ? size : size / 2);
        DownloadManager.getInstance(app).newOrUpdate(e);
        return e;
    }

    // the Downloads screen opened from the main screen's menu, with its tab number `tab` selected
    Downloaded_fragment downloads(int tab) throws Exception {
        // Bound before the main screen is built, as its Downloaded_fragment binds to the service.
        TestHost.bindDownloadService(app);
        main = Robolectric.buildActivity(MainActivityCremo.class).setup().get();
        screen = TestHost.openDownloads(main);
        // page() takes the fragment in R.id.container of the opened screen.
        Downloaded_fragment page = page(screen);
        ((TabLayout) page.getView().findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Drains work posted by the tab switch before callers read the page.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    public static Downloaded_fragment page(Activity screen) {
        return (Downloaded_fragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void downloadingListsUnfinishedPausesAndDeletesSelectedThroughBoundService() throws Exception {
        entry("one.mp4", DownloadEntry.DownloadStatus.paused, 1000);
        entry("two.mp4", DownloadEntry.DownloadStatus.paused, 1000);
        entry("done.mp4", DownloadEntry.DownloadStatus.completed, 1000);
        View page = downloads(0).getView();
        ListView list = page.findViewById(R.id.listview);
        // done.mp4 is completed, so only the two paused entries are listed here.
        waitFor(() -> list.getChildCount() == 2);
        // Sorted so the check doesn't depend on list order.
        assertEquals(List.of("one.mp4", "two.mp4"), texts(list, R.id.text_name).stream().sorted().toList());

        // Clears earlier service starts so the next one read is the control button's.
        shadowOf(app).clearStartedServices();
        row(list, R.id.text_name, "one.mp4").findViewById(R.id.btn_download_control).performClick();
        Intent resume = shadowOf(app).getNextStartedService();
        // A paused row's control asks the service to resume; getIntExtra falls back to 0 if no
        // action is set.
        assertEquals(DownloadServicmovee.ACTION_RESUME, resume.getIntExtra(Constants.KEY_DOWNLOAD_ACTION, 0));

        // Enters selection mode; the idle lets the checkboxes appear before one is clicked.
        page.findViewById(R.id.img_dowbload_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, R.id.text_name, "two.mp4").findViewById(R.id.checkBox1).performClick();
        page.findViewById(R.id.delete_rela).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("one.mp4"), texts(list, R.id.text_name));
        // The stored entry is gone, and below, its partial file as well.
        assertEquals(null, DownloadManager.getInstance(app).queryDownloadEntry("two.mp4"));
        assertFalse(DownloadConfig.getConfig().getDownloadFile("two.mp4").exists());
    }

    @Test
    public void checkingARowMarksThatRowsBox() throws Exception {
        entry("one.mp4", DownloadEntry.DownloadStatus.paused, 1000);
        entry("two.mp4", DownloadEntry.DownloadStatus.paused, 1000);
        View page = downloads(0).getView();
        ListView list = page.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 2);
        page.findViewById(R.id.img_dowbload_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.checkBox1).performClick();
        // The row's box reports its mark through isSelected, not a checked state.
        assertTrue(list.getChildAt(0).findViewById(R.id.checkBox1).isSelected());
        // The other row's box stays clear, so a click marks only its own row.
        assertFalse(list.getChildAt(1).findViewById(R.id.checkBox1).isSelected());
    }

    void sheetItem(RecyclerView list, String name, int item) {
        // Opens the row's more sheet and clicks the child at index item of its content layout; the
        // tests use 0 to rename, 2 to save to the album, 3 to share.
        row(list, R.id.video_name, name).findViewById(R.id.img_video_more).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(item).performClick();
    }

    void rename(RecyclerView list, String name, String newName) {
        sheetItem(list, name, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field is found by walking the dialog's view tree, as no id is used for it.
        findEdit(dialog.getWindow().getDecorView()).setText(newName);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void myVideosListsFinishedRenamesAndSavesToAlbum() throws Exception {
        entry("first.mp4", DownloadEntry.DownloadStatus.completed, 300);
        entry("second.mp4", DownloadEntry.DownloadStatus.completed, 400);
        entry("partial.mp4", DownloadEntry.DownloadStatus.paused, 400);
        RecyclerView list = downloads(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("first.mp4", "second.mp4"), texts(list, R.id.video_name).stream().sorted().toList());

        // Three renames in a row: blank, a name already taken, then a free one, each with its own
        // toast.
        rename(list, "first.mp4", "");
        assertEquals("Name cannot be blank", ShadowToast.getTextOfLatestToast());
        // second clashes with second.mp4, so the extension is added to the typed name before the
        // check.
        rename(list, "first.mp4", "second");
        assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
        rename(list, "first.mp4", "renamed");
        assertEquals("Rename sucessfully", ShadowToast.getTextOfLatestToast());
        File renamed = DownloadConfig.getConfig().getDownloadFile("renamed.mp4");
        assertTrue(renamed.exists());
        assertFalse(DownloadConfig.getConfig().getDownloadFile("first.mp4").exists());
        // The entry is still found under first.mp4 while its name is now renamed.mp4.
        assertEquals("renamed.mp4", DownloadManager.getInstance(app).queryDownloadEntry("first.mp4").name);

        shadowOf(Looper.getMainLooper()).idle();
        sheetItem(list, "renamed.mp4", 2);
        // Saving to the album copies into DCIM/Camera; one file of 300 bytes, first.mp4's size,
        // shows the copy landed.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        waitFor(() -> camera.listFiles() != null && camera.listFiles().length == 1 && camera.listFiles()[0].length() == 300);
        // The source stays in the app folder, so saving copied rather than moved it.
        assertTrue(renamed.exists());
        sheetItem(list, "renamed.mp4", 0); // types "2" into the prefilled name at its cursor
        EditText edit = findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The expected renamed2.mp4 requires the prefilled text and cursor to put the 2 just
        // before the extension.
        edit.getText().insert(edit.getSelectionStart(), "2");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DownloadConfig.getConfig().getDownloadFile("renamed2.mp4").exists());

        // A tap on a row plays it, with the file's path in the URL extra.
        row(list, R.id.video_name, "second.mp4").performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(DownloadConfig.getConfig().getDownloadPath("second.mp4"), play.getStringExtra("URL"));
        // Building the player from that intent checks that it can start with it.
        Robolectric.buildActivity(VideoPlayActivity.class, play).setup();

        sheetItem(list, "second.mp4", 3);
        // Sharing goes through a chooser, so the share intent itself sits in EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A FileProvider content URI for the file; %20 is the encoded space in the folder name.
        assertEquals("content://com.daldelin.freedownloader.downloadvideos.fileProvider/external/Video%20Downloader/second.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        View second = row(list, R.id.video_name, "second.mp4"); // long press: the delete prompt, no player
        long t = SystemClock.uptimeMillis();
        // A down event, a second of looper time, then an up event: a long press on the row itself.
        second.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        second.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // No activity starts, so the long press was not also taken as a tap.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void myVideosLeavesOutMusic() throws Exception {
        entry("clip.mp4", DownloadEntry.DownloadStatus.completed, 300);
        DownloadEntry song = entry("song.mp3", DownloadEntry.DownloadStatus.completed, 200);
        // Retyped to music after entry() stored it as a video, then stored again.
        song.type = AppConfig.MUSIC;
        DownloadManager.getInstance(app).newOrUpdate(song);
        RecyclerView list = downloads(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        // Only the video is listed; the music entry is left out of this tab.
        assertEquals(List.of("clip.mp4"), texts(list, R.id.video_name));
    }

    @Test
    public void emptyMyVideosAddsAVideoInTheBrowserAndBackReturnsToTheMainScreen() throws Exception {
        View page = downloads(1).getView();
        // With nothing downloaded the empty layout shows; its add button leads to the browser.
        waitFor(() -> page.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.add_video).performClick();
        assertEquals(SearchActivitdfdfy.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The Downloads screen finishes itself while the main screen stays, so Back returns there.
        assertTrue(screen.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void imageAndVideoTabsListTheAppFolder() throws Exception {
        // The com.whatsapp package is registered before the screen opens, as the last test shows
        // the statuses page behaves differently without it.
        installWhatsApp(app);
        // The parent of getDownloadFile("x") is the app's download folder; x itself is never
        // created.
        File folder = DownloadConfig.getConfig().getDownloadFile("x").getParentFile();
        file(folder, "pic.jpg", 10);
        file(folder, "pic2.png", 10);
        file(folder, "clip.mp4", 10);
        // notes.txt is in neither list: the images page takes pic.jpg and pic2.png, the videos
        // page clip.mp4.
        file(folder, "notes.txt", 10);
        Downloaded_fragment page = downloads(2);
        // The image and video pages are child fragments of Downloaded_fragment, so they are found
        // in its child manager.
        FragmentManager fm = page.getChildFragmentManager();
        assertEquals(List.of("pic.jpg", "pic2.png"), tab(fm, 0));
        RecyclerView list = list(fm, 0);
        row(list, R.id.tvStatusTitleItemWAStatusList, "pic.jpg").performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Image_Screesdfn.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(Image_Screesdfn.class, open).setup();
        row(list, R.id.tvStatusTitleItemWAStatusList, "pic.jpg").findViewById(R.id.more).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 2); // Share
        // The shared image's type follows its .jpg name.
        assertEquals("image/jpeg", ((Intent) shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        ((TabLayout) page.getView().findViewById(R.id.tabLayout)).getTabAt(3).select();
        assertEquals(List.of("clip.mp4"), tab(fm, 1));
        row(list(fm, 1), R.id.tvStatusTitleItemWAStatusList, "clip.mp4").performClick();
        // A video row opens with the file's full path in the URL extra.
        assertEquals(new File(folder, "clip.mp4").getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("URL"));
    }

    static RecyclerView list(FragmentManager fm, int pos) {
        for (Fragment f : fm.getFragments()) {
            // pos tells the Whatsapp_fragment pages apart; pages with no view yet are skipped so
            // callers can poll.
            if (f instanceof Whatsapp_fragment && ((Whatsapp_fragment) f).pos == pos && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerWAStatusFragment);
            }
        }
        return null;
    }

    // names listed by the Whatsapp_fragment page at `pos` of parent, sorted
    static List<String> tab(FragmentManager fm, int pos) throws Exception {
        // Waits until the page exists and shows at least one row; the wait fails the test if that
        // never happens.
        waitFor(() -> list(fm, pos) != null && list(fm, pos).getChildCount() > 0);
        return texts(list(fm, pos), R.id.tvStatusTitleItemWAStatusList).stream().sorted().toList();
    }

    @Test
    public void statusesPageSavesStatusesIntoTheAppFolder() throws Exception {
        installWhatsApp(app);
        // Statuses are read from Whatsapp_statdfus.WHATSAPP_STATUSES_LOCATION, so the test writes
        // its files there.
        File statuses = new File(Whatsapp_statdfus.WHATSAPP_STATUSES_LOCATION);
        file(statuses, "s1.jpg", 11);
        file(statuses, "s2.jpg", 12);
        file(statuses, "s3.mp4", 13);
        // s2.jpg already sits in the app folder with the same name, so it must show as saved
        // before any click.
        File saved = file(DownloadConfig.getConfig().getDownloadFile("x").getParentFile(), "s2.jpg", 12);
        Whatsapp_statdfus activity = Robolectric.buildActivity(Whatsapp_statdfus.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertEquals(List.of("s1.jpg", "s2.jpg"), tab(fm, 0));
        // finished_icon marks a status already in the app folder, finished_icon1 one that is not.
        assertEquals(R.drawable.finished_icon, icon(fm, 0, "s2.jpg"));
        assertEquals(R.drawable.finished_icon1, icon(fm, 0, "s1.jpg"));

        row(list(fm, 0), R.id.tvStatusTitleItemWAStatusList, "s1.jpg").findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList).performClick();
        // The click copies s1.jpg into the app folder: 11 bytes, its original length.
        assertEquals(11, new File(saved.getParentFile(), "s1.jpg").length());
        // The row's icon turns to saved after the click.
        assertEquals(R.drawable.finished_icon, icon(fm, 0, "s1.jpg"));

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(List.of("s3.mp4"), tab(fm, 1));
    }

    int icon(FragmentManager fm, int pos, String name) {
        ImageView icon = row(list(fm, pos), R.id.tvStatusTitleItemWAStatusList, name).findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
        // getCreatedFromResId gives the resource the drawable was made from, so icons compare by
        // resource id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void statusesPageWithoutWhatsApp() throws Exception {
        // No com.whatsapp package is registered here, so the page shows its not-installed text.
        Whatsapp_statdfus activity = Robolectric.buildActivity(Whatsapp_statdfus.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView nothing = activity.findViewById(R.id.tvNothingFoundWA_Status);
        assertEquals("WhatsApp is not installed on this phone.", nothing.getText().toString());
    }
}
