/*
 * Reads the device's model name and OS release string from android.os.Build.
 */
package com.test.rommatch.util;

import android.os.Build;

public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }
}
