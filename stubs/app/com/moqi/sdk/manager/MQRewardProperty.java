package com.moqi.sdk.manager;

/** Stand-in for the TD ad SDK's reward description: what a watched reward video grants. */
public class MQRewardProperty {
    public MQRewardProperty setRewardName(String rewardName) {
        return this;
    }

    public MQRewardProperty setRewardCount(int rewardCount) {
        return this;
    }

    public MQRewardProperty setUserID(String userId) {
        return this;
    }

    public MQRewardProperty setMediaExtra(String mediaExtra) {
        return this;
    }
}
