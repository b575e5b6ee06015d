package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the CSJ ad SDK's feed ad: an ad the app lays out in its own list. */
public class TTFeedAd {
    TTFeedAd() {
    }

    /** The activity an app download of this ad would start from. */
    public void setActivityForDownloadApp(Activity activity) {
    }
}
