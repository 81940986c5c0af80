/* Stand-in for Google Mobile Ads (play-services-ads), never serves an ad: every load is reported as failed. */
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
