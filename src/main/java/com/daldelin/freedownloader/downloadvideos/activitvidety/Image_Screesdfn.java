/*
 * Shows one status image full screen. newIntent packs a WAStatus and a who-is string and opens
 * this screen, then initData reads the WAStatus back and loads its file path into the image view
 * with Glide.
 */
package com.daldelin.freedownloader.downloadvideos.activitvidety;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseActivity;
import com.daldelin.freedownloader.downloadvideos.beaviden.WAStatus;

import java.io.File;

public class Image_Screesdfn extends DefaultBaseActivity {
    private static final String EXTRA_STATUS = "STATUS";
    private static final String EXTRA_WHO_IS = "WHO_IS";
    private ImageView imgFullScreen;

    /**
     * Starts the activity itself and also returns the intent, so passing the result to
     * startActivity again would open a second copy.
     */
    public static Intent newIntent(Context context, WAStatus status, String whoIs) {
        Intent intent = new Intent(context, Image_Screesdfn.class);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_WHO_IS, whoIs);
        context.startActivity(intent);
        return intent;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_image_screen);
        imgFullScreen = findViewById(R.id.imgFullScreen);
    }

    @Override
    public void initData() {
        // The status extra is required: without it status is null and getFilePath throws.
        WAStatus status = (WAStatus) getIntent().getSerializableExtra(EXTRA_STATUS);
        Glide.with(this).load(new File(status.getFilePath())).into(imgFullScreen);
    }
}
