/*
 * Takes a bare code id where the CSJ SDK's loaders take an AdSlot, and never fetches anything.
 * Each load posts one main-looper message that hands back the requested number of ads, built on
 * plain TextViews. onFirstShown fires its callback once, on the first attach to a window.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CSJ ad SDK's ad loader: calls back as the network would, later on the main
 * thread. An empty code id (a position that is not configured) fails with ERROR_NO_CODE_ID.
 */
public class TTAdNative {
    static final int ERROR_NO_CODE_ID = 40001;
    static final String MSG_NO_CODE_ID = "code id missing";

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadSplashAd(String codeId, SplashAdListener listener) {
        load(codeId, listener, () -> listener.onSplashAdLoad(new TTSplashAd(adView(context, codeId))));
    }

    public void loadFullScreenVideoAd(String codeId, FullScreenVideoAdListener listener) {
        load(codeId, listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            post(listener::onFullScreenVideoCached);
        });
    }

    public void loadFeedAd(String codeId, int count, FeedAdListener listener) {
        load(codeId, listener, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new TTFeedAd());
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadNativeExpressAd(String codeId, int count, NativeExpressAdListener listener) {
        load(codeId, listener, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new TTNativeExpressAd(adView(context, codeId)));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private static void load(String codeId, ErrorListener listener, Runnable loaded) {
        post(() -> {
            if (TextUtils.isEmpty(codeId)) listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID);
            else loaded.run();
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static View adView(Context context, String codeId) {
        TextView view = new TextView(context);
        view.setText("广告 " + codeId);
        return view;
    }

    static void onFirstShown(View view, final Runnable r) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
