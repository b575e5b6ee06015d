package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the GDT ad SDK's reward video: loadAD reports loaded then cached, showAD reports
 * show, video complete and close, each later on the main thread. An empty code id fails the
 * load with 40001.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            post(() -> listener.onError(40001, "code id missing"));
            return;
        }
        post(listener::onADLoad);
        post(listener::onVideoCached);
    }

    public void showAD() {
        post(listener::onADShow);
        post(listener::onVideoComplete);
        post(listener::onADClose);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
