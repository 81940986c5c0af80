/*
 * Stand-in for the Dailymotion Android player SDK (com.dailymotion.android.player.sdk.PlayerWebView): a WebView that
 * loads the Dailymotion embed page of a video, https://www.dailymotion.com/embed/video/<id>, or <host>/embed/video/<id>
 * when the system property "dailymotion.host" is set (the stand-in server in stubs/com/dailymotion/standin serves it).
 */
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public class PlayerWebView extends WebView {
    private String videoId;

    public PlayerWebView(Context context) {
        super(context);
        init();
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient());
    }

    /** Loads the embed page of the video, autoplaying, with the params as query parameters. */
    public void load(String videoId, Map<String, ?> params) {
        this.videoId = videoId;
        Uri.Builder uri = Uri.parse(System.getProperty("dailymotion.host", "https://www.dailymotion.com")
                + "/embed/video/" + videoId).buildUpon().appendQueryParameter("autoplay", "1");
        for (Map.Entry<String, ?> e : params.entrySet()) uri.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        loadUrl(uri.build().toString());
    }

    /** Pauses the playing video of the page. */
    public void pause() {
        evaluateJavascript("document.querySelectorAll('video').forEach(function(v){v.pause();})", null);
    }

    public String getVideoId() {
        return videoId;
    }
}
