package com.daldelin.freedownloader.downloadvideos.activitvidety;

import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.daldelin.freedownloader.downloadvideos.AppConfig;
import com.daldelin.freedownloader.downloadvideos.AppConstavident;
import com.daldelin.freedownloader.downloadvideos.DownloadManager;
import com.daldelin.freedownloader.downloadvideos.DownlovideadConfig;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseActivity;
import com.daldelin.freedownloader.downloadvideos.dialog.DownloadmoveDialog;
import com.daldelin.freedownloader.downloadvideos.dvideb.DBConmovetroller;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntrmovey;
import com.daldelin.freedownloader.downloadvideos.entitievides.SearchHistorymovey;

public class SearchActivitdfdfy extends DefaultBaseActivity {
    private WebView webView;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_search_browviewser);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                if (!isReload) {
                    DBConmovetroller.getInstance(context).newOrUpdate(new SearchHistorymovey(url, url));
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                String name = System.currentTimeMillis() + ".mp4";
                DownloadManager.getInstance(context).add(new DownloadEntrmovey("", url, DownlovideadConfig.getConfig().getDownloadPath(name), name, false, false, AppConfig.VIDEO));
                Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(AppConstavident.KEY.URL);
        if (TextUtils.isEmpty(url)) {
            url = getString(R.string.browser_home);
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        DBConmovetroller.getInstance(context).newOrUpdate(new SearchHistorymovey(url, url));
        webView.loadUrl(url);
        new DownloadmoveDialog(this).Myshow();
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
