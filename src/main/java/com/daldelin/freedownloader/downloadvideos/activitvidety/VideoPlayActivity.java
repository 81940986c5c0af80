/*
 * Plays one video with the platform's playback controls in a VideoView. The path or URL to play
 * comes from the "URL" intent extra.
 */
package com.daldelin.freedownloader.downloadvideos.activitvidety;

import android.widget.MediaController;
import android.widget.VideoView;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseActivity;

public class VideoPlayActivity extends DefaultBaseActivity {
    private VideoView videoView;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_video_play);
        videoView = findViewById(R.id.videoView);
    }

    /**
     * Uses videoView, so initViews must have run first; otherwise videoView is still null here.
     */
    @Override
    public void initData() {
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("URL"));
        videoView.start();
    }
}
