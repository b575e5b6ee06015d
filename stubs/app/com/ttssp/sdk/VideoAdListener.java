package com.ttssp.sdk;

/** Stand-in for the TTSSP ad SDK's video ad listener. */
public interface VideoAdListener {
    void onAdLoad();

    void onVideoCached();

    void onAdShow();

    void onVideoComplete();

    void onAdClose();

    void onError(int code, String msg);
}
