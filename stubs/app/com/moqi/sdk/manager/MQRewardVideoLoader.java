package com.moqi.sdk.manager;

import android.app.Activity;

import com.moqi.sdk.callback.RewardVideoADCallBack;

/** Stand-in for the TD ad SDK's reward video loader: the full-screen loader that also rewards. */
public class MQRewardVideoLoader extends MQFullVideoLoader {
    public MQRewardVideoLoader(Activity activity, String codeId, MQRewardProperty property) {
        super(activity, codeId);
    }

    public void setRewardVideoADCallBack(RewardVideoADCallBack callBack) {
        setFullVideoADCallBack(callBack);
    }
}
