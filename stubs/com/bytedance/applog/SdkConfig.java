package com.bytedance.applog;

/**
 * Stand-in for the AppLog SDK's init config (not served): whether the H5 bridge is injected into WebViews.
 */
public class SdkConfig {

    public boolean webViewInjectValue;
}
