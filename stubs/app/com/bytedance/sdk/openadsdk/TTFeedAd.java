package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the CSJ ad SDK's feed ad: an ad the app lays out in its own list. */
public class TTFeedAd {
    public void setActivityForDownloadApp(Activity activity) {
    }
}
