package com.moqi.sdk.manager;

/** Stand-in for the TD ad SDK's reward description: what a watched reward video grants. */
public class MQRewardProperty {
    private String rewardName;
    private int rewardCount;
    private String userId;
    private String mediaExtra;

    public MQRewardProperty setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    public MQRewardProperty setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
        return this;
    }

    public MQRewardProperty setUserID(String userId) {
        this.userId = userId;
        return this;
    }

    public MQRewardProperty setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
        return this;
    }
}
