package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the bytedance (CSJ/Pangle) open ad SDK's entry point, which no registry here serves.
 * Its one ad manager loads plain ad objects on the spot.
 */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
