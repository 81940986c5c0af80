/* Stand-in for Google Mobile Ads (play-services-ads), never serves an ad: every load is reported as failed. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public static abstract class Image {
        public abstract Drawable getDrawable();
    }
}
