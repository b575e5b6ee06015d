package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's constants: the ones the app reads. */
public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    static final int INTERACTION_TYPE_BROWSER = 2;

    public enum RitScenes { GAME_GIFT_BONUS }
}
