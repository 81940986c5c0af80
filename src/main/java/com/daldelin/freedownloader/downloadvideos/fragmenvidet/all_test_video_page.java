package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the channel pager: the side pages are drawn smaller.
 */
public class all_test_video_page implements ViewPager.PageTransformer {
    public static final all_test_video_page INSTANCE = new all_test_video_page();

    @Override
    public void transformPage(View page, float position) {
        float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
