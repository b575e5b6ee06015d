package com.moqi.sdk.callback;

/** Stand-in for the TD ad SDK's reward video callback. */
public interface RewardVideoADCallBack {
    void onADLoad();

    void onVideoCached(String codeId);

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onReward();

    void onAdClose();

    void onAdFail(int code, String msg);
}
