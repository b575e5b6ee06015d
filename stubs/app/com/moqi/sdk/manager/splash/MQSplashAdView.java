package com.moqi.sdk.manager.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.moqi.sdk.callback.SplashAdCallBack;

/**
 * Stand-in for the TD ad SDK's splash view: loadAd fills the view with the ad (广告 and the code
 * id) and reports cached, show, complete and close, each later on the main thread; a click on it
 * reports a click. An empty code id fails the load with 40001.
 */
public class MQSplashAdView extends FrameLayout {
    private final String codeId;
    private SplashAdCallBack callBack;

    public MQSplashAdView(Activity activity, String codeId, ViewGroup container) {
        super(activity);
        this.codeId = codeId;
    }

    public void setSplashAdCallBack(SplashAdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(codeId)) {
            later(() -> callBack.onAdFail(40001, "code id missing"));
            return;
        }
        later(() -> {
            TextView ad = new TextView(getContext());
            ad.setText("广告 " + codeId);
            ad.setOnClickListener(v -> callBack.onAdClick());
            addView(ad);
            callBack.onAdCached();
        });
        later(() -> callBack.onAdShow());
        later(() -> callBack.onAdComplete());
        later(() -> callBack.onAdClose());
    }

    /** Runs r later on the main thread, whether or not this view is attached yet. */
    private void later(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> { if (callBack != null) r.run(); });
    }
}
