package com.moqi.sdk.manager;

import android.app.Activity;

import com.moqi.sdk.callback.RewardVideoADCallBack;

/**
 * Stand-in for the TD ad SDK's reward video loader: the full-screen video loader, whose show
 * also reports the reward that property describes.
 */
public class MQRewardVideoLoader extends MQFullVideoLoader {
    private final MQRewardProperty property;

    public MQRewardVideoLoader(Activity activity, String codeId, MQRewardProperty property) {
        super(activity, codeId);
        this.property = property;
    }

    public void setRewardVideoADCallBack(RewardVideoADCallBack callBack) {
        setFullVideoADCallBack(callBack);
    }
}
