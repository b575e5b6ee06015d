/** Stand-in for utilcode's ToastUtils; a is setGravity, b is showShort. */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class Ja {
    private static int gravity = -1, xOffset, yOffset;

    public static void a(int gravity, int xOffset, int yOffset) {
        Ja.gravity = gravity;
        Ja.xOffset = xOffset;
        Ja.yOffset = yOffset;
    }

    public static void b(CharSequence text) {
        Toast toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
        if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
