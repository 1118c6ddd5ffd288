/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * the accessibility service the engine works through; it hands itself and its events to the app's
 * AccessibilityServiceHolder.
 */
package com.imusic.ringshow.accessibilitysuper.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import unnamed.AccessibilityServiceHolder;

public class PermissionAccessibilityService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityServiceHolder.getInstance().connect(this);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityServiceHolder.getInstance().dispatch(event);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AccessibilityServiceHolder.getInstance().disconnect();
        return super.onUnbind(intent);
    }
}
