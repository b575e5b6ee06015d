package com.moqi.sdk.callback;

/** Stand-in for the TD ad SDK's full-screen video callback. */
public interface FullVideoADCallBack {
    void onADLoad();

    void onVideoCached(String codeId);

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onAdClose();

    void onAdFail(int code, String msg);
}
