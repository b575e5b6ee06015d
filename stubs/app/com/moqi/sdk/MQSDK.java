package com.moqi.sdk;

import android.content.Context;

/** Stand-in for the TD ad SDK's entry point: remembers the app it was started for. */
public final class MQSDK {
    private static final MQSDK INSTANCE = new MQSDK();

    private Context context;
    private String appId;
    private String key;

    private MQSDK() {
    }

    public static MQSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, String appId, String key) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.key = key;
    }
}
