/** Stand-in for utilcode's DeviceUtils; d is getManufacturer. */
package com.blankj.utilcode.util;

import android.os.Build;

public final class z {
    public static String d() {
        return Build.MANUFACTURER;
    }
}
