package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the CSJ ad SDK's express (ready-made view) ad: render() hands the view over,
 * the view on screen reports show, a click on it reports a click.
 */
public class TTNativeExpressAd {
    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private AdInteractionListener listener;

    TTNativeExpressAd(final View view) {
        this.view = view;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
        });
        TTAdNative.onFirstShown(view, () -> {
            if (listener != null) listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TTAdNative.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        });
    }
}
