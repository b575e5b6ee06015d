/** Stand-in for utilcode's DeviceUtils. */
package com.blankj.utilcode.util;

import android.os.Build;

public final class DeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
