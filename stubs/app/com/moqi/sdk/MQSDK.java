package com.moqi.sdk;

import android.content.Context;

/** Stand-in for the TD ad SDK's entry point: there is nothing to start here. */
public final class MQSDK {
    private static final MQSDK INSTANCE = new MQSDK();

    public static MQSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, String appId, String key) {
    }
}
