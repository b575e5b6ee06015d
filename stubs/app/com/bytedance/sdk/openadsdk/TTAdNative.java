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

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadSplashAd(final String codeId, final SplashAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(codeId)) listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID);
            else listener.onSplashAdLoad(new TTSplashAd(adView(context, codeId)));
        });
    }

    /** Reports the ad loaded, then, in a later message, its video cached. */
    public void loadFullScreenVideoAd(final String codeId, final FullScreenVideoAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            post(listener::onFullScreenVideoCached);
        });
    }

    public void loadFeedAd(final String codeId, final int count, final FeedAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new TTFeedAd());
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadNativeExpressAd(final String codeId, final int count, final NativeExpressAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new TTNativeExpressAd(adView(context, codeId)));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The view an ad shows: a plain text naming its code id. */
    static View adView(Context context, String codeId) {
        TextView view = new TextView(context);
        view.setText("广告 " + codeId);
        return view;
    }

    /** Runs r (in a later message) the first time view is on screen, i.e. attached to a window. */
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
