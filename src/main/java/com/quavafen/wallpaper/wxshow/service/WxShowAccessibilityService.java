/*
 * An accessibility service whose callbacks do nothing. Having it enabled in system settings is the
 * state that AccessibilityUtils.isServiceEnabled can detect.
 */
package com.quavafen.wallpaper.wxshow.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * 来电秀壁纸的无障碍服务（由用户在系统设置中开启，见 xml/wallpaper_wx_show_accessibility）
 */
public class WxShowAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
