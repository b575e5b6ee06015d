package com.moqi.sdk.manager;

import android.view.View;

/** Stand-in for the TD ad SDK's feed ad: a ready-made view the app puts in its layout. */
public class MQNativeAd {
    private final View adView;

    public MQNativeAd(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }
}
