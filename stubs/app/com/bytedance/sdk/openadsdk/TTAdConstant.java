package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's constants: the ones the app reads. */
public final class TTAdConstant {
    /** An ad whose click downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    /** An ad whose click opens a page; the kind these stand-ins hand out. */
    static final int INTERACTION_TYPE_BROWSER = 2;

    /** Scenes a full-screen video is shown in. */
    public enum RitScenes { GAME_GIFT_BONUS }
}
