package com.moqi.sdk.callback;

/** Stand-in for the TD ad SDK's splash callback. */
public interface SplashAdCallBack {
    void onAdCached();

    void onAdShow();

    void onAdClick();

    void onAdSkipped();

    void onAdComplete();

    void onAdClose();

    void onAdFail(int code, String msg);
}
