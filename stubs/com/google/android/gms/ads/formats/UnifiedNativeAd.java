/* Stand-in for Google Mobile Ads (play-services-ads), never serves an ad: every load is reported as failed. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract VideoController getVideoController();

    public abstract List<NativeAd.Image> getImages();

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getAdvertiser();

    public abstract void destroy();
}
