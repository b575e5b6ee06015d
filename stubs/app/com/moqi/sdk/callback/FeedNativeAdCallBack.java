package com.moqi.sdk.callback;

import com.moqi.sdk.manager.MQNativeAd;

/** Stand-in for the TD ad SDK's feed ad callback. */
public interface FeedNativeAdCallBack {
    void onAdCached(MQNativeAd ad);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFail(int code, String msg);

    void onVideoStartPlay();

    void onVideoPlayComplete();
}
