package com.daldelin.freedownloader.downloadvideos.activitvidety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.daldelin.freedownloader.downloadvideos.AppConfig;
import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.TestHost;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.utilividees.Constants;
import com.daldelin.freedownloader.downloadvideos.corvidee.DownloadServicmovee;
import com.daldelin.freedownloader.downloadvideos.dialog.DownloadTipsDialog;
import com.daldelin.freedownloader.downloadvideos.dvideb.DBController;
import com.daldelin.freedownloader.downloadvideos.entitievides.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchActivitdfdfyTest {

    @Test
    public void opensUrlRecordsHistoryShowsTipsAndHandsDownloadToManager() throws Exception {
        TestHost.resetSingletons();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivitdfdfy.class).putExtra("URL", "example.com/page");
        SearchActivitdfdfy activity = Robolectric.buildActivity(SearchActivitdfdfy.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://example.com/page", shadowOf(webView).getLastLoadedUrl());
        ArrayList<SearchHistory> history = DBController.getInstance(activity).querySearchHistoryAll();
        assertEquals("http://example.com/page", history.get(0).str);
        // a page reached from it is recorded as the WebView reports it
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "http://example.com/next", false);
        assertEquals(2, DBController.getInstance(activity).querySearchHistoryAll().size());

        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof DownloadTipsDialog && tips.isShowing());
        assertEquals(activity.getString(R.string.download_tips), ((android.widget.TextView) tips.findViewById(R.id.text_tips)).getText().toString());

        // Only the service intent that follows is checked; services started this way are recorded,
        // not created, so no transfer runs here.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/v.mp4", "ua", "", "video/mp4", 10);
        shadowOf(Looper.getMainLooper()).idle();
        // startService from the activity is recorded on the application's shadow, which is where
        // it is read back.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(DownloadServicmovee.class.getName(), started.getComponent().getClassName());
        DownloadEntry entry = (DownloadEntry) started.getSerializableExtra(Constants.KEY_DOWNLOAD_ENTRY);
        assertEquals("http://127.0.0.1:1/v.mp4", entry.url);
        assertEquals(AppConfig.VIDEO, entry.type);
        assertEquals(DownloadConfig.getConfig().getDownloadPath(entry.name), entry.path);
    }
}
