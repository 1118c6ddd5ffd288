package com.test.rommatch.util;

import android.os.Build;

/**
 * ROM families the permission pages tell apart, read from Build's brand.
 */
public class RomTypes {

    /**
     * Type B: Honor's ROM (a Huawei-family ROM under its own name).
     */
    public static boolean isRomTypeB() {
        return "honor".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Type E: vivo's ROM, whose settings pages are opened in a task of their own.
     */
    public static boolean isRomTypeE() {
        return unnamed.BrandRomUtils.isVivo();
    }
}
