/*
 * Shows video channels as two linked pagers under one tab strip. onCreateView finds the views and
 * builds pages at once if the avd_module singleton already holds channels, then always requests
 * the channel list through Retrofit and RxJava. A successful reply replaces that cache and calls
 * setPagerAdapter again; a failure hides the progress views and shows the error text instead.
 * setPagerAdapter makes one page per channel in both pagers, binds the tabs to images_viewPager,
 * restyles tabs as they change, and keeps both pagers on the same position. Every path writes the
 * view fields, so it must run after onCreateView has assigned them.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.downloadvideos.AppConfig;
import com.daldelin.freedownloader.downloadvideos.AppConstant;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.adaptvideer.ViewPagerAdapter;
import com.daldelin.freedownloader.downloadvideos.intefacvidee.DailymotionApiInterface;
import com.daldelin.freedownloader.downloadvideos.recyclevider.CustomViewPager;
import com.daldelin.freedownloader.downloadvideos.utilvides.avd_module;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.ChannelsList;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.DmChannel;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class All_video_fragment extends Fragment {


    private static final String TAG = "All_video__Fragment";

    /**
     * Follows images_viewPager's position; its adapter also supplies the custom tab views.
     */
    CustomViewPager mViewPager;
    ViewPager images_viewPager;
    TabLayout mTabLayout_tags;

    TextView messagetextview;
    TextView pleasetextview;

    ProgressBar progressBar;


    public static All_video_fragment newInstance(){
        return new All_video_fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_test_videos, container, false);
        images_viewPager = v.findViewById(R.id.images_viewPager);
        AppConstant.printmelog("  all video content of dailymotin");
        mTabLayout_tags = v.findViewById(R.id.tabLayoutVideosActivity_tags);
        mViewPager = v.findViewById(R.id.viewPagerVideosActivity);

        messagetextview = v.findViewById(R.id.msg);
        pleasetextview = v.findViewById(R.id.please);

        progressBar = v.findViewById(R.id.iv_wait);

        // With no cached channels, the progress and message views stay as inflated until the
        // request ends; with cached channels, pages appear now and are rebuilt when the reply
        // arrives.
        if (avd_module.getINSTANCE().getDmChannels() == null || avd_module.getINSTANCE().getDmChannels().size() == 0) {
        } else {
            Log.e("kkkkkkkkkkkkkkk","avd_module.getINSTANCE() ......::" +avd_module.getINSTANCE().getDmChannels());
            setPagerAdapter();
        }
        // Runs whether or not a cache exists, so the list is fetched again each time the view is
        // created.
        getDmChannelsList();
        return v;

    }

    private void getDmChannelsList() {
        // The call adapter subscribes on the io scheduler, and observeOn below moves both
        // callbacks to the main thread, which they need because they touch views.
        DailymotionApiInterface dailymotionApiInterface = new Retrofit.Builder().baseUrl(AppConfig.dmApiUrl()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).build().create(DailymotionApiInterface.class);
        // Asks for page 1 with at most 20 channels, sorted by popularity, returning only the three
        // listed fields.
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("fields", "created_time,id,name");
        hashMap.put("sort", "popular");
        hashMap.put("page", "1");
        hashMap.put("limit", "20");
        dailymotionApiInterface.getChannels(hashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ChannelsList>() {
                    @Override
                    public void onSuccess(ChannelsList channelsList) {
                        // Stores a LinkedList copy because the cache holds that type and
                        // setPagerAdapter reads it straight back.
                        avd_module.getINSTANCE().setDmChannels(new LinkedList<>(channelsList.getChannelsList()));
                        Log.e("kkkkkkkkkkkkkkk","hashMap..::"+ hashMap);
                        Log.e("kkkkkkkkkkkkkkk","channelsList ....11111..::"+ channelsList);
                        setPagerAdapter();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        pleasetextview.setVisibility(View.GONE);
                        // StringBuilder appends a null message as the text "null", giving "Error!
                        // null".
                        messagetextview.setText(new StringBuilder().append("Error! ").append(e.getMessage()));
                    }
                });
    }


    public void setPagerAdapter() {
        // Guards replies that arrive after the fragment is detached, when there is no context or
        // fragment manager to build adapters with.
        if (getContext() == null || getFragmentManager() == null)
            return;
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(getContext(), getFragmentManager());
       ViewPagerAdapter imagesViewPagerAdapter=new ViewPagerAdapter (getContext(), getFragmentManager());
        // Never null at either call site: onCreateView calls this only with a non-empty cache, and
        // onSuccess sets the cache first.
        LinkedList<DmChannel> dmChannelsList = avd_module.getINSTANCE().getDmChannels();

        for (int i = 0; i < dmChannelsList.size(); i++) {
            DmChannel dmChannel = dmChannelsList.get(i);
            Log.e("llllllllllllll","i:::i::"+ dmChannelsList.size());

            // Each pager gets its own fragment built from the same channel and index, so page i of
            // both pagers shows channel i.
            mViewPagerAdapter.addFragment(video_frag_ada.newInstance(dmChannel, i), dmChannel.getName());
            Log.e("llllllllllllll","dmChannel:::name::"+ dmChannel.getName());
           imagesViewPagerAdapter.addFragment(video_frag_ada.newInstance(dmChannel, i), dmChannel.getName());
        }
        mViewPager.setAdapter(mViewPagerAdapter);
        images_viewPager.setAdapter(imagesViewPagerAdapter);

        mTabLayout_tags.clearOnTabSelectedListeners(); // drops an earlier call's listeners (cached channels, then the reply); this call adds them again
        // Tabs are rebuilt from images_viewPager's adapter, so there is one tab per channel, in
        // the same order as mViewPagerAdapter.
        mTabLayout_tags.setupWithViewPager(images_viewPager);


        progressBar.setVisibility(View.GONE);
        pleasetextview.setVisibility(View.GONE);
        messagetextview.setVisibility(View.GONE);
        for (int i = 0; i < mTabLayout_tags.getTabCount(); ++i) {
            // Must follow setupWithViewPager, which recreates the tabs; tab i takes the custom
            // view for channel i.
            mTabLayout_tags.getTabAt(i).setCustomView(mViewPagerAdapter.getTabViewTags(i));
        }
        // A selected tab gets the white selector background and primary text colour; an unselected
        // one gets a primary background and white text.
        mTabLayout_tags.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    images_viewPager.setVisibility(View.VISIBLE);

                    TextView textView = view.findViewById(R.id.tabName);
                    ConstraintLayout constraintLayout = view.findViewById(R.id.text_header);
                    constraintLayout.setBackgroundResource(R.drawable.selector_white_liem);
                    textView.setTextColor(getResources().getColor(R.color.primary));

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                images_viewPager.setVisibility(View.VISIBLE);

                TextView textView = tab.getCustomView().findViewById(R.id.tabName);

                textView.setTextColor(getResources().getColor(R.color.white));

                ConstraintLayout constraintLayout = tab.getCustomView().findViewById(R.id.text_header);
                constraintLayout.setBackgroundColor(getResources().getColor(R.color.primary));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                images_viewPager.setVisibility(View.VISIBLE);
            }
        });

        // With no channels there is no tab 0, so this returns before selection and pager setup.
        if (mTabLayout_tags.getTabCount() == 0) {
            return;
        }
        // Tab 0 is also styled by hand, because select() on a tab that is already selected reports
        // a reselection, which here only shows the pager.
        mTabLayout_tags.getTabAt(0).select();

        TextView textView = mTabLayout_tags.getTabAt(0).getCustomView().findViewById(R.id.tabName);
        textView.setTextColor(getResources().getColor(R.color.primary));

        mTabLayout_tags.getTabAt(0).getCustomView().setBackgroundResource(R.drawable.selector_white_liem);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels / 4;

        // A limit equal to the channel count keeps every page alive; with 20 channels no page is
        // ever destroyed while swiping.
        mViewPager.setOffscreenPageLimit(dmChannelsList.size());
        mViewPager.setCurrentItem(0);
        images_viewPager.setCurrentItem(0);
        // A 60 px side padding with clipping off lets neighbouring pages show at the edges, 10 px
        // apart, while the page transformer styles them.
        images_viewPager.setClipToPadding(false);
        images_viewPager.setOffscreenPageLimit (dmChannelsList.size());
        images_viewPager.setPadding(60,0,60,0);
        images_viewPager.setPageMargin(10);
        images_viewPager.setPageTransformer (true, all_test_video_page.INSTANCE);
        // setOnPageChangeListener replaces any earlier listener, so repeated calls don't stack.
        // Each pager copies the other's selected page; setCurrentItem to the current position does
        // not fire onPageSelected again, so the mirroring stops after one hop.
        images_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem (position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                images_viewPager.setCurrentItem (position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
