package com.qq.e.ads.rewardvideo;

/** Stand-in for the GDT ad SDK's reward video listener. */
public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onVideoComplete();

    void onADClose();

    void onError(int code, String msg);
}
