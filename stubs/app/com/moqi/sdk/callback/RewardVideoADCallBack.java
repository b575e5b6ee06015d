package com.moqi.sdk.callback;

/** Stand-in for the TD ad SDK's reward video callback: a full-screen video's, and the reward. */
public interface RewardVideoADCallBack extends FullVideoADCallBack {
    void onReward();
}
