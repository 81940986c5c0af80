/* Stand-in for Google Mobile Ads (play-services-ads), never serves an ad: every load is reported as failed. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
