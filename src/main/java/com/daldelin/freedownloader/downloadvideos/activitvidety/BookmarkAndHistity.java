/*
 * Shows bookmarks and browsing history as two tabs in a ViewPager linked to a TabLayout. initData
 * uses the views found in initViews, so it must run after it. The history fragment is kept in a
 * field so its list can be reloaded when the user returns to this screen.
 */
package com.daldelin.freedownloader.downloadvideos.activitvidety;

import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.adaptvideer.ViewPagerAdapter;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseActivity;
import com.daldelin.freedownloader.downloadvideos.fragmenvidet.FragmentBookmarks;
import com.daldelin.freedownloader.downloadvideos.fragmenvidet.FragmentHistory;
import com.google.android.material.tabs.TabLayout;

public class BookmarkAndHistity extends DefaultBaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Only the history fragment is kept; the bookmarks fragment is created inline and not
     * refreshed.
     */
    private FragmentHistory historyFragment;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_bookmark_and_histviewory);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
    }

    @Override
    public void initData() {
        historyFragment = new FragmentHistory();
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(new FragmentBookmarks(), getString(R.string.browser_bookmarks));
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

    /**
     * Indexes follow the addFragment order in initData: 0 is bookmarks, 1 is history.
     */
    public void setCurrentitem(int item) {
        viewPager.setCurrentItem(item);
    }
}
