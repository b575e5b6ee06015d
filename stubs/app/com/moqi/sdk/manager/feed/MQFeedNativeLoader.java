package com.moqi.sdk.manager.feed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.moqi.sdk.callback.FeedNativeAdCallBack;
import com.moqi.sdk.manager.MQNativeAd;

/**
 * Stand-in for the TD ad SDK's feed loader: each load hands back one ad (a view saying 广告 and
 * the code id) later on the main thread; the view on screen reports show, a click on it reports
 * a click. An empty code id fails the load with 40001.
 */
public class MQFeedNativeLoader {
    private final Activity activity;
    private final String codeId;
    private FeedNativeAdCallBack callBack;

    public MQFeedNativeLoader(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    public void setNativeAdCallBack(FeedNativeAdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                callBack.onAdFail(40001, "code id missing");
                return;
            }
            TextView view = new TextView(activity);
            view.setText("广告 " + codeId);
            view.setOnClickListener(v -> callBack.onAdClick());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    main.post(() -> callBack.onAdShow());
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            callBack.onAdCached(new MQNativeAd(view));
        });
    }
}
