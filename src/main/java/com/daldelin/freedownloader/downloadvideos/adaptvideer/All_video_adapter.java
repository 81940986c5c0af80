/*
 * Shows a scrolling list of videos, each row with a title, a thumbnail and play, download and
 * share controls, and one row also hosting a native ad. RecyclerView calls onCreateViewHolder,
 * which sizes the ad frame and, for the first created row only, starts an asynchronous ad load.
 * onBindViewHolder then hands each row to its holder, which wires the clicks. Pressing play or the
 * thumbnail swaps the thumbnail for an embedded player and records it in both an instance field
 * and a static field, so other classes can reach the playing player. Rebinding a row clears that
 * record when the row's own player was the current one.
 */
package com.daldelin.freedownloader.downloadvideos.adaptvideer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.daldelin.freedownloader.downloadvideos.AppConstant;
import com.daldelin.freedownloader.downloadvideos.Database_video.DmVideoDao;
import com.daldelin.freedownloader.downloadvideos.MyApplicatioviden;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.intefacvidee.CustomItemClickListener;
import com.daldelin.freedownloader.downloadvideos.utilvides.dailymotion.DmVideo;
import com.bumptech.glide.Glide;
import com.dailymotion.android.player.sdk.PlayerWebView;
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class All_video_adapter extends RecyclerView.Adapter<All_video_adapter.DMViewHolder> {

    /**
     * Tag string exposed as a public constant; the log calls in this class use their own literal
     * tags instead.
     */
    public static final String TAG = "All_video_adapter";
    /**
     * The only view type, returned for every position, so every row uses the same layout.
     */
    private static int VIDEO_VIEW = 1;
    /**
     * Static DAO, overwritten by each new adapter with the one from the application's component.
     */
    public static DmVideoDao videoDao;
    /**
     * Static mirror of mCurrentPlayer, kept in step by playVideo and init.
     */
    public static PlayerWebView currentplay;
    public Context mContext;
    public Activity mActivity;
    public LinkedList<DmVideo> mDmVideosList;
    CustomItemClickListener clickListener;
    FrameLayout frameLayout;
    public PlayerWebView mCurrentPlayer = null;
    /**
     * Adapter position of the row whose player was last started, or -1 when none is recorded.
     */
    public int mVideoPlayerPosition = -1;
    private String mWhoIs = "";
    private boolean showTopContainer = true;
    boolean nativeAdRequested = false;

    /**
     * Target ad frame height in pixels for a 1280-pixel-tall screen, scaled to the real screen
     * height in setAdFrameHeight.
     */
    final int adFrameLayoutSize = 500;


    public All_video_adapter(Context context, LinkedList<DmVideo> mDmVideosList, CustomItemClickListener clickListener, String whoIs) {

        this.mContext = context;
        // The context must be an Activity, since the cast throws otherwise; the Activity's
        // inflater builds the ad view later.
        mActivity = (Activity) context;
        this.clickListener = clickListener;
        this.mDmVideosList = mDmVideosList;
        mWhoIs = whoIs;

        // The comparison ignores case, and a null tag keeps the default of true.
        if (mWhoIs != null && mWhoIs.equalsIgnoreCase("video_fragment_ada")) {
            showTopContainer = false;
        }

        setHasStableIds(true);
        // Requires the application object to be MyApplicatioviden, or the cast throws.
        videoDao = ((MyApplicatioviden) context.getApplicationContext()).getAppComponent().getDmVideoDao();
    }

    @NonNull
    @Override
    public DMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;


        view = LayoutInflater.from(mContext).inflate(R.layout.item_viviewdeo, parent, false);

        // Every created row gets the scaled ad frame height, but only the first created row has an
        // ad requested for it.
        setAdFrameHeight(view);
        // the native ad is loaded only once, into the first created item
        if (nativeAdRequested == false) {
            nativeAdRequested = true;
            showNativeAd(view);
        }
        return new DMViewHolder(view);
    }

    private void setAdFrameHeight(View view) {
            frameLayout = view.findViewById(R.id.hybridads);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            // The multiplication runs before the integer division, so precision is kept; for
            // example, a screen height of 1920 gives 1920 * 500 / 1280 = 750 pixels.
            layoutParams.height = AppConstant.deviceheight * adFrameLayoutSize / 1280;


    }

    private void showNativeAd(View layout) {


        // The ad unit id comes from a string resource.
        AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.nativeadmob));


        // The listener runs after the asynchronous load finishes, and it fills the row view
        // captured when the load was requested, whichever video that row shows by then.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.d(">>>>>------", "load admob ads--in listener-- ad loaded!");


                View view;

                view = layout.findViewById(R.id.hybridads);
                // Colour 0 is fully transparent, so any placeholder background disappears once an
                // ad arrives.
                view.setBackgroundColor(0);


                layout.findViewById(R.id.nativead).setVisibility(View.VISIBLE);
                FrameLayout fl_adplaceholder = layout.findViewById(R.id.fl_adplaceholder);
                fl_adplaceholder.setVisibility(View.VISIBLE);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) mActivity
                        .getLayoutInflater()
                        .inflate(R.layout.ad_native_admob, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing the placeholder first leaves only the newly populated ad view inside
                // it.
                fl_adplaceholder.removeAllViews();
                fl_adplaceholder.addView(adView);


            }




        });



        AdListener adListener = new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB -unified- native ads failed to load = " + errorCode);


            }
        };
        builder.withAdListener(adListener);

        // To control your video assets with the volume you provide
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        // Build the ad options with the VideoOptions built above


        NativeAdOptions adOptions = new NativeAdOptions.Builder()


                .setVideoOptions(videoOptions)
                .build();
        // Video ads start muted.
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB - native ads failed to load = " + errorCode);


            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }
        }).build();


        // Returns at once; the ad arrives later through onUnifiedNativeAdLoaded, or a failure is
        // logged with its error code.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Binds each asset of the loaded ad to its sub-view, then registers the ad with the view as
     * the final step.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
                                             UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // Media height is scaled from 200 pixels on a 1280-tall screen; for example, a height of
        // 1920 gives 300, and a height of 1280 gives 200.
        int v = AppConstant.deviceheight * 200 / 1280;

        Log.d(">>>>>media view size  = " + v, "   >>>>size ");

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
        layoutParams2.height = v;


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainImageView.getLayoutParams();
        layoutParams.height = v;


        // Only one of the two media slots is shown: the media view for video ads, or the image
        // view for still ads.
        if (vc.hasVideoContent()) {

            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);

            vc.getAspectRatio();

        } else {

            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);


            List<NativeAd.Image> images = nativeAd.getImages();


            // Shows the first image when the ad has any; with an empty list the image view stays
            // blank.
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


        // The icon and the advertiser are optional, so each view is hidden when its asset is null
        // and made visible again otherwise.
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

        // Called after all asset views are set, so the ad is attached to the fully populated view.
        adView.setNativeAd(nativeAd);

    }

    @Override
    public void onBindViewHolder(@NonNull DMViewHolder holder, int position) {
        holder.bindVideo(position);

    }

    /**
     * Pauses playback when a row scrolls out of view; player stays null until the holder has been
     * bound once.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull DMViewHolder holder) {
        if (holder.player != null) {
            holder.player.pause();
        }
    }


    @Override
    public int getItemViewType(int position) {


        return VIDEO_VIEW;
    }

    @Override
    public int getItemCount() {
        return mDmVideosList.size();
    }

    public final PlayerWebView getCurrentPlayer() {

        Log.d("kkkkkkkk", ",..mCurrentPlayer....." + mCurrentPlayer);

        return mCurrentPlayer;
    }

    /**
     * Each item id is its position, so an id follows the slot and not the video in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up its sub-views again on every bind through init, rather than once in the
     * constructor.
     */
    public class DMViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView thumbnail, playButton, downloadButton;
        PlayerWebView player;
        TextView shareButton;


        public DMViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindVideo(int position) {

            // Positions at or beyond the list size are skipped, and so are null entries, which
            // leaves the row's previous content in place.
            if
            (mDmVideosList.size() > position) {
                DmVideo dmVideo = mDmVideosList.get(position);
                if (dmVideo != null){
                    // Resets the row to its thumbnail state before the new video's data is
                    // applied.
                    init(itemView);
                    titleView.setText(dmVideo.getTitle());
                    CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mContext);
                    circularProgressDrawable.setStrokeWidth(5f);
                    circularProgressDrawable.setCenterRadius(30f);
                    circularProgressDrawable.start();
                    // The progress drawable is set up and started here, but it is never passed to
                    // the Glide request.
                    Glide.with(mContext)
                            .load(dmVideo.getThumbnail480()).into(thumbnail);

                    playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {

                            Log.d("kkkkkkkk", ",..dmVideo...." + dmVideo);
                            Log.d("kkkkkkkk", ",..f$1f$1f$1f$1...." + dmVideo);

                            playVideo(dmVideo);
                        }
                    });

                    thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {

                                Log.d("kkkkkkkk", ",..f$1...." + dmVideo);
                                Log.d("kkkkkkkk", ",..dmVideodmVideodmVideo...." + dmVideo);

                                playVideo(dmVideo);

                            }
                    });
                    downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Passes a null view and the position captured at bind time, not the
                            // live adapter position.
                            clickListener.onItemClick(null, position);
                        }
                    });

                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            clickListener.onShareClick(shareButton, position);
                        }
                    });
                }
            }
        }

        /**
         * Restores the idle look of a row: thumbnail and play button visible, player hidden.
         */
        private void init(View view) {
            thumbnail = view.findViewById(R.id.imgIcThumbnailItemVideo);
            player = view.findViewById(R.id.playerViewItemVideo);
            titleView = view.findViewById(R.id.tvVideoTitleItemVideo);
            shareButton = view.findViewById(R.id.imgIcShareItemVideo);
            downloadButton = view.findViewById(R.id.imgIcDownloadItemVideo);
            playButton = view.findViewById(R.id.imgIcPlayItemVideo);
            playButton.setVisibility(View.VISIBLE);
            thumbnail.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
            // A recycled row no longer shows the video that was playing, so the record of the
            // current player is cleared when it points at this row's player.
            if (mCurrentPlayer == player) {
                mCurrentPlayer = null;
                currentplay = null;
                mVideoPlayerPosition = -1;
            }
        }

        public void playVideo(DmVideo dmVideo) {
            mCurrentPlayer = player;

            Log.d("kkkkkkkk", ",..this.e....." + mCurrentPlayer);
            currentplay = player;
            // Uses the live adapter position at click time, unlike the download and share
            // callbacks.
            mVideoPlayerPosition = getAdapterPosition();
            playButton.setVisibility(View.GONE);
            thumbnail.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            // Loads the video by its id with an empty parameter map, after the player view has
            // been made visible.
            player.load(dmVideo.getId(), new HashMap<String, Object>());
        }
    }
}
