/*
 * Hosts a four-tab pager of download screens: in-progress downloads, finished videos, and two
 * Whatsapp_fragment pages that share a folder named after the app on external storage, using modes
 * 0 and 1. The starting tab comes from the host activity's "CURREUNT_ITEM" intent extra. A
 * completed DownloadEntry passed as "ENTRY" can open VideoPlayActivity straight on its file. While
 * resumed, the fragment binds to DownloadServicmovee and publishes the bound service through the
 * static mService field. Below the pager it loads one AdMob unified native ad, sizes the ad views
 * from AppConstant.deviceheight, and destroys the ad with the view.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.downloadvideos.AppConstant;
import com.daldelin.freedownloader.downloadvideos.DownloadManager;
import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.activitvidety.VideoPlayActivity;
import com.daldelin.freedownloader.downloadvideos.corvidee.DownloadServicmovee;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.utilvides.DeviceInfoUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.List;

public class Downloaded_fragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Set in onAttach only when the host context implements the interface, cleared in onDetach;
     * onButtonPressed forwards to it only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Replaced by a fresh array in onCreateView, whose indices must match titles: 0 downloading, 1
     * my videos, 2 and 3 the two folder pages.
     */
    private Fragment[] fragments = new Fragment[4];
    private String[] titles = new String[4];

    private int versionCode;
    /**
     * Filled from queryAllDownloadingEntries and used only to decide which tab to open first.
     */
    private List<DownloadEntry> entries;
    /**
     * Tab index read from the intent in onCreate, 0 when the extra is absent; it is not updated
     * when the user swipes.
     */
    private int currentItem = 0;

    /**
     * Static, so it is shared by every instance and overwritten on each connection; it stays null
     * until the first onServiceConnected, and onServiceDisconnected leaves the old value in place.
     */
    public static DownloadServicmovee mService;
    /**
     * True only when bindService reported success, so unbindService is called only for a binding
     * that actually exists.
     */
    private boolean bound;
    /**
     * Most recent ad delivered by the loader, kept so onDestroyView can release it.
     */
    private UnifiedNativeAd loadedNativeAd;

    public Downloaded_fragment() {
        // Required empty public constructor
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only if the service's onBind returns a DownloadServicmovee.MyBinder;
            // any other binder type throws ClassCastException here.
            mService = ((DownloadServicmovee.MyBinder) service).getService();
            Log.e("ssssssssssss", "mService:::::::::" + mService);
            LogUtils.i("service===" + service.toString());
        }
    };

    private void bindService() {
        Intent intent = new Intent(getActivity(), DownloadServicmovee.class);
        // BIND_AUTO_CREATE starts the service if it is not already running; called from onResume,
        // so each resume makes a new binding.
        bound = getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void unbindPlayService() {
        if (bound) {
            // Cleared before unbinding so a second onPause without a resume in between does not
            // call unbindService again, which would throw.
            bound = false;
            getActivity().unbindService(connection);
        }
    }

    public static Downloaded_fragment newInstance() {
        return new Downloaded_fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("kkkkkkkkkkkk","oncereatye::::::");
        currentItem = getActivity().getIntent().getIntExtra("CURREUNT_ITEM", 0);
        // Index 2 is the first folder page. If nothing is downloading and the intent carries a
        // completed ENTRY, the file opens at once; e.g. CURREUNT_ITEM=2, an empty downloading list
        // and a completed entry start VideoPlayActivity with that file's absolute path.
        if (currentItem == 2) {
            entries = DownloadManager.getInstance(getActivity()).queryAllDownloadingEntries();
            if (entries == null || entries.size() <= 0) {
                // the pager is only created in onCreateView
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                DownloadEntry downloadEntry = (DownloadEntry) getActivity().getIntent().getSerializableExtra("ENTRY");
                if (downloadEntry != null && downloadEntry.status == DownloadEntry.DownloadStatus.completed) {
                    // The stored entry name is resolved against the configured download location
                    // to get the file that is played.
                    File file = DownloadConfig.getConfig().getDownloadFile(downloadEntry.name);
                    if (currentItem == 2) {
                        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                        intent.putExtra("URL", file.getAbsolutePath());
                        startActivity(intent);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloa, container, false);
        Log.e("kkkkkkkkkkkk","onCreateView::::::");
        LogUtils.i("Vitime1===" + System.currentTimeMillis());
        versionCode = DeviceInfoUtils.getVersionCode(getContext());
        fragments = new Fragment[4];
        // Title order must match the fragments array below, because PageAdapter reads both with
        // the same position.
        titles = new String[]{getResources().getString(R.string.downloading), getResources().getString(R.string.myvideos),"Image","video"};
        String path = Environment.getExternalStorageDirectory().toString();
        String fpath = "/" + getResources().getString(R.string.app_name);
        // For example, the external storage root followed by "/" and the app_name string; both
        // folder pages receive this same path.
        String fullPath = path + fpath;
        fragments[0] = new FragmentVideoloading();
        fragments[1] = new FragmentVideoDodVideo();
        fragments[2] = Whatsapp_fragment.newInstance(fullPath, 0);
        fragments[3] = Whatsapp_fragment.newInstance(fullPath, 1);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        viewPager.setAdapter(new PageAdapter(getChildFragmentManager(), titles, fragments));
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tab 1 is only kept when downloads are in progress; e.g. CURREUNT_ITEM=1 with an empty
        // downloading list opens tab 0 instead. Any other value is applied unchanged.
        if (currentItem == 1) {
            entries = DownloadManager.getInstance(getActivity()).queryAllDownloadingEntries();
            if (entries == null || entries.size() <= 0) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(currentItem);
            }
        } else {
            viewPager.setCurrentItem(currentItem);
        }
        // This ENTRY check covers starting tab 0, while onCreate covers tab 2, so a completed
        // download is played from whichever of those tabs was requested.
        DownloadEntry downloadEntry = (DownloadEntry) getActivity().getIntent().getSerializableExtra("ENTRY");
        if (downloadEntry != null && downloadEntry.status == DownloadEntry.DownloadStatus.completed) {
            File file = DownloadConfig.getConfig().getDownloadFile(downloadEntry.name);
            if (currentItem == 0) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("URL", file.getAbsolutePath());
                startActivity(intent);
            }
        }
        LogUtils.i("Vitime2===" + System.currentTimeMillis());
        // The ad container is sized before the ad request starts, so the ad fills a frame that
        // already has its final height.
        setAdFrameHeight(view);
        showNativeAd(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with bindService in onResume, so the fragment holds the service only while it is
        // in the foreground.
        unbindPlayService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the native ad's resources; the ad is attached to views that are about to be
        // discarded.
        if (loadedNativeAd != null) {
            loadedNativeAd.destroy();
        }
    }

    public void setCurrentItem(int item) {
        // Works only after onCreateView has created viewPager; called earlier it throws
        // NullPointerException.
        viewPager.setCurrentItem(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindService();
    }

    public DownloadServicmovee getService() {
        // Returns the shared static field, so the result is null until some instance's connection
        // has completed.
        return mService;
    }

    @Override
    public void onClick(View view) {
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Downloaded_fragment.OnFragmentInteractionListener) {
            mListener = (Downloaded_fragment.OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public int getCurrentItem() {
        // Returns the index requested by the intent, not the pager's live page.
        return currentItem;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The page count comes from titles.length, so titles and fragments must have the same length
     * or getItem goes out of bounds.
     */
    class PageAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private Fragment[] fragments;

        public PageAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the title index inside the array; toUpperCase uses the device's
            // default locale.
            return titles[position % titles.length].toUpperCase();
        }
    }
    Activity activity;

    /**
     * Intended ad frame height in pixels on a screen 1280 pixels tall, scaled to other heights in
     * setAdFrameHeight.
     */
    final int adFrameLayoutSize = 320;

    private void setAdFrameHeight(View view) {
        activity = getActivity();
        if (activity == null) {
            return;
        }
        frameLayout = view.findViewById(R.id.hybridads);
        int actualheight = AppConstant.deviceheight;
        // Integer arithmetic that truncates; e.g. deviceheight 1920 gives 1920*320/1280 = 480, and
        // deviceheight 0 gives 0.
        int calculatedSize = (actualheight * adFrameLayoutSize) / 1280;
        // The cast requires the hybridads view's parent to be a FrameLayout; any other parent type
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        params.height = calculatedSize;
    }


    FrameLayout frameLayout;
    private void showNativeAd(final View view) {

        activity = getActivity();
        if (activity == null) return;

        // The ad unit id is read from the nativeadmob string resource.
        AdLoader.Builder builder = new AdLoader.Builder(activity,
               activity.getResources().getString(R.string.nativeadmob));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.d(">>>>>------", "load admob ads--in listener-- ad loaded!");
                // Stored before the views are built so onDestroyView can destroy it even if the
                // population step fails partway.
                loadedNativeAd = unifiedNativeAd;
                // Color 0 is fully transparent, which clears the placeholder background once a
                // real ad is present.
                view.findViewById(R.id.hybridads).setBackgroundColor(0);
                view.findViewById(R.id.nativead).setVisibility(View.VISIBLE);
                FrameLayout nativeAdView = view.findViewById(R.id.fl_adplaceholder);
                nativeAdView.setVisibility(View.VISIBLE);
                UnifiedNativeAdView adView;

                adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_native_admob, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);

                // Clearing the placeholder first means a newly loaded ad replaces any earlier one
                // instead of stacking under it.
                nativeAdView.removeAllViews();

                nativeAdView.addView(adView);

            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB -unified- native ads failed to load = " + errorCode);

            }
        });


        // Video ads start without sound.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        // build() creates the loader from everything configured above, and loadAd sends one
        // request with default targeting.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB - native ads failed to load = " + errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        }).build()
                .loadAd(new AdRequest.Builder().build());

    }

    /**
     * Binds the ad's assets to the inflated layout; each asset view must be registered on adView
     * before setNativeAd so the SDK can track impressions and clicks on it.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        int actualheight = AppConstant.deviceheight;
        // Media and image views get the same scaled height; e.g. deviceheight 1920 gives
        // 1920*106/1280 = 159 pixels.
        int calculatedSize = (actualheight * 106) / 1280;
        Log.d(">>>>>media view size  = " + calculatedSize, "   >>>>size ");
        // Both casts require ad_media and ad_image to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
        layoutParams2.height = calculatedSize;

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mainImageView.getLayoutParams();
        layoutParams3.height = calculatedSize;


        // The ad shows exactly one of the two views: the MediaView for video content, otherwise
        // the first static image, and the view it does not use is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);

            float aspectRatio = vc.getAspectRatio();

        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            // Only the first image is shown; an empty list leaves the image view blank.
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        TextView ctaView = adView.findViewById(R.id.ad_call_to_action);
        // The call-to-action text uses the app's primary color.
        ctaView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

        // Icon and advertiser are optional assets, so their views are hidden when the ad does not
        // supply them.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);


    }
}
