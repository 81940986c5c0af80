package com.daldelin.freedownloader.downloadvideos.activitvidety;

import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.adaptvideer.ViewPagerAdamovepter;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseActivity;
import com.daldelin.freedownloader.downloadvideos.fragmenvidet.FragmentBooAll_video_ntrks;
import com.daldelin.freedownloader.downloadvideos.fragmenvidet.FragmentHFragmentBooAll_video_ntrkstory;
import com.google.android.material.tabs.TabLayout;

public class BookmarkAndHistity extends DefaultBaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentHFragmentBooAll_video_ntrkstory historyFragment;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_bookmark_and_histviewory);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    public void initData() {
        historyFragment = new FragmentHFragmentBooAll_video_ntrkstory();
        ViewPagerAdamovepter adapter = new ViewPagerAdamovepter(this, getSupportFragmentManager());
        adapter.addFragment(new FragmentBooAll_video_ntrks(), getString(R.string.browser_bookmarks));
        adapter.addFragment(historyFragment, getString(R.string.browser_history));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the browser: show the addresses visited meanwhile
        if (historyFragment.getView() != null) {
            historyFragment.fetchData();
        }
    }

    public void setCurrentitem(int item) {
        viewPager.setCurrentItem(item);
    }
}
