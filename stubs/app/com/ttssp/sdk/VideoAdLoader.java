package com.ttssp.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the TTSSP ad SDK's video ad loader: load reports loaded then cached, show reports
 * show, video complete and close, each later on the main thread. An empty code id fails the
 * load with 40001.
 */
public class VideoAdLoader {
    private final String codeId;
    private VideoAdListener listener;

    public VideoAdLoader(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    public void load(VideoAdListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(codeId)) {
            post(() -> listener.onError(40001, "code id missing"));
            return;
        }
        post(listener::onAdLoad);
        post(listener::onVideoCached);
    }

    public void show() {
        post(listener::onAdShow);
        post(listener::onVideoComplete);
        post(listener::onAdClose);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
