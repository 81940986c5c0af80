/* Stand-in for Google Mobile Ads (play-services-ads), never serves an ad: every load is reported as failed. */
package com.google.android.gms.ads;

public class VideoController {
    public static abstract class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public float getAspectRatio() {
        return 0f;
    }
}
