/* Stand-in for Google Mobile Ads (play-services-ads), never serves an ad: every load is reported as failed. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The SDK's error code for "no ad to show". */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
