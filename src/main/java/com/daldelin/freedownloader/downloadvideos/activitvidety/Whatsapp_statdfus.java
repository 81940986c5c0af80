/*
 * Lists WhatsApp statuses in two tabs of a ViewPager linked to a TabLayout. Both tabs are
 * Whatsapp_fragment over the same folder, and the second argument picks images (0) or videos (1).
 */
package com.daldelin.freedownloader.downloadvideos.activitvidety;

import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.adaptvideer.ViewPagerAdapter;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseActivity;
import com.daldelin.freedownloader.downloadvideos.fragmenvidet.Whatsapp_fragment;
import com.google.android.material.tabs.TabLayout;

public class Whatsapp_statdfus extends DefaultBaseActivity {
    /**
     * Computed once when the class loads, from the external storage root plus the hidden .Statuses
     * folder under WhatsApp/Media.
     */
    public static final String WHATSAPP_STATUSES_LOCATION = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses";
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_whatsapp_status);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, getSupportFragmentManager());
        // Tab order follows addFragment order, so images are tab 0 and videos are tab 1.
        adapter.addFragment(Whatsapp_fragment.newInstance(WHATSAPP_STATUSES_LOCATION, 0), getString(R.string.status_images));
        adapter.addFragment(Whatsapp_fragment.newInstance(WHATSAPP_STATUSES_LOCATION, 1), getString(R.string.status_videos));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
