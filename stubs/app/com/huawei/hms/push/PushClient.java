/**
 * Stand-in for the push service: registration answers, on the main thread, with a token made on
 * this machine and kept for the app's later starts.
 */
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class PushClient {
    public interface TokenListener {
        void onToken(String token);

        void onFailure(int code, String message);
    }

    public static void register(Context context, boolean debug, TokenListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                listener.onFailure(907135000, "no context");
                return;
            }
            SharedPreferences sp = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
            String token = sp.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + (debug ? "-debug" : "");
                sp.edit().putString("token", token).apply();
            }
            listener.onToken(token);
        });
    }
}
