/* Stand-in for Google Mobile Ads (play-services-ads), never serves an ad: every load is reported as failed. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView, callToActionView, iconView, advertiserView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setMediaView, setImageView and setNativeAd do nothing in this stub, while the real view
     * registers each of them with the ad.
     */
    public void setMediaView(MediaView mediaView) {
    }

    public void setImageView(View imageView) {
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
