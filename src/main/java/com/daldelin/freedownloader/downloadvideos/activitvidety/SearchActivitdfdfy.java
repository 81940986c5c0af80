/*
 * Runs an in-app browser. It opens the URL from the intent or the home page, records each
 * non-reload page change in search history, and hands any download the page starts to
 * DownloadManager as a video entry. Back presses walk the WebView's history before leaving the
 * screen.
 */
package com.daldelin.freedownloader.downloadvideos.activitvidety;

import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.daldelin.freedownloader.downloadvideos.AppConfig;
import com.daldelin.freedownloader.downloadvideos.AppConstant;
import com.daldelin.freedownloader.downloadvideos.DownloadManager;
import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseActivity;
import com.daldelin.freedownloader.downloadvideos.dialog.DownloadTipsDialog;
import com.daldelin.freedownloader.downloadvideos.dvideb.DBController;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.entitievides.SearchHistory;

public class SearchActivitdfdfy extends DefaultBaseActivity {
    private WebView webView;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_search_browviewser);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Reloads are skipped so refreshing a page does not write its row again; the URL
                // fills both SearchHistory fields.
                if (!isReload) {
                    DBController.getInstance(context).newOrUpdate(new SearchHistory(url, url));
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The file is named by the current millisecond, for example 1234.mp4; the server's
                // suggested name and mime type are not used.
                String name = System.currentTimeMillis() + ".mp4";
                // Both the full path and the bare name are stored, and the service later rebuilds
                // the file location from the name alone.
                DownloadManager.getInstance(context).add(new DownloadEntry("", url, DownloadConfig.getConfig().getDownloadPath(name), name, false, false, AppConfig.VIDEO));
                Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(AppConstant.KEY.URL);
        if (TextUtils.isEmpty(url)) {
            url = getString(R.string.browser_home);
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        DBController.getInstance(context).newOrUpdate(new SearchHistory(url, url));
        webView.loadUrl(url);
        new DownloadTipsDialog(this).Myshow();
    }

    @Override
    public boolean interceptBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
