/*
 * Main screen: shows two fragments as swipeable pages under a tab strip, and offers a menu that
 * opens the bookmarks, downloads and status screens.
 */
package com.daldelin.freedownloader.downloadvideos;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.downloadvideos.activitvidety.BookmarkAndHistity;
import com.daldelin.freedownloader.downloadvideos.activitvidety.Downloadded_entActivity;
import com.daldelin.freedownloader.downloadvideos.activitvidety.Whatsapp_statdfus;
import com.daldelin.freedownloader.downloadvideos.adaptvideer.ViewPagerAdapter;
import com.daldelin.freedownloader.downloadvideos.fragmenvidet.All_video_fragment;
import com.daldelin.freedownloader.downloadvideos.fragmenvidet.Home_fragment;
import com.google.android.material.tabs.TabLayout;

public class MainActivityCremo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mor);

        // Pages appear in the order they are added, so Home is the first tab and the categories
        // list the second. The tab strip takes its titles from the strings passed to addFragment.
        ViewPager viewPager = findViewById(R.id.mainViewPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(Home_fragment.newInstance(), getString(R.string.home));
        adapter.addFragment(All_video_fragment.newInstance(), getString(R.string.categories));
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Each known menu id starts its screen and returns true to mark the tap as handled. Any other
     * id goes to the superclass, which keeps default items such as Up working.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.bookmarks) {
            startActivity(new Intent(this, BookmarkAndHistity.class));
            return true;
        } else if (item.getItemId() == R.id.downloads) {
            startActivity(new Intent(this, Downloadded_entActivity.class));
            return true;
        } else if (item.getItemId() == R.id.statuses) {
            startActivity(new Intent(this, Whatsapp_statdfus.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
