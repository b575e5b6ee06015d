/** Stand-in for utilcode's Utils: holds the application the other utils work with. */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    /**
     * Null before init here; utilcode never returns null.
     */
    public static Application getApp() {
        return app;
    }
}
