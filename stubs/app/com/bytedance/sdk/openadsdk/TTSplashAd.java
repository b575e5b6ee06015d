package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the CSJ ad SDK's splash ad: once its view is on screen it reports show and then
 * time over; a click on the view reports a click.
 */
public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(final View view) {
        this.view = view;
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(v, getInteractionType()); });
        TTAdNative.onFirstShown(view, () -> {
            if (listener != null) listener.onAdShow(view, getInteractionType());
            TTAdNative.post(() -> { if (listener != null) listener.onAdTimeOver(); });
        });
    }

    public View getSplashView() {
        return view;
    }

    /**
     * Fixed to browser here; the SDK returns each ad's own type.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
