package com.moqi.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moqi.sdk.callback.FullVideoADCallBack;
import com.moqi.sdk.callback.RewardVideoADCallBack;

/**
 * Stand-in for the TD ad SDK's full-screen video loader: load reports loaded then cached, show
 * reports show, video complete (a reward video: reward) and close, each later on the main
 * thread. An empty code id fails the load with 40001. Nothing is reported after onDestroy.
 */
public class MQFullVideoLoader {
    private final String codeId;
    private FullVideoADCallBack callBack;

    public MQFullVideoLoader(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    public void setFullVideoADCallBack(FullVideoADCallBack callBack) {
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
        if (callBack instanceof RewardVideoADCallBack) post(() -> ((RewardVideoADCallBack) callBack).onReward());
        post(() -> callBack.onAdClose());
    }

    public void onDestroy() {
        callBack = null;
    }

    private void post(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> { if (callBack != null) r.run(); });
    }
}
