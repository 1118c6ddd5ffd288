/*
 * In-memory on/off switch that is false until setEnabled is called; volatile so all threads see
 * the latest value.
 */
package com.quavafen.stepaward.base.utils;

/**
 * 功能开关
 */
public class FeatureSwitch {

    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        FeatureSwitch.enabled = enabled;
    }
}
