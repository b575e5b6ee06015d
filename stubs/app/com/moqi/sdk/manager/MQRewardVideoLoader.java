package com.moqi.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moqi.sdk.callback.RewardVideoADCallBack;

/**
 * Stand-in for the TD ad SDK's reward video loader: load reports loaded then cached, show
 * reports show, video complete, reward and close, each later on the main thread. An empty code
 * id fails the load with 40001. Nothing is reported after onDestroy.
 */
public class MQRewardVideoLoader {
    private final String codeId;
    private final MQRewardProperty property;
    private RewardVideoADCallBack callBack;

    public MQRewardVideoLoader(Activity activity, String codeId, MQRewardProperty property) {
        this.codeId = codeId;
        this.property = property;
    }

    public void setRewardVideoADCallBack(RewardVideoADCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(codeId)) {
            post(() -> callBack.onAdFail(40001, "code id missing"));
            return;
        }
        post(() -> callBack.onADLoad());
        post(() -> callBack.onVideoCached(codeId));
    }

    public void showAD(Activity activity) {
        post(() -> callBack.onAdShow());
        post(() -> callBack.onVideoComplete());
        post(() -> callBack.onReward());
        post(() -> callBack.onAdClose());
    }

    public void onDestroy() {
        callBack = null;
    }

    private void post(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> { if (callBack != null) r.run(); });
    }
}
