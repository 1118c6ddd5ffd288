/*
 * Holds process-wide static state (a set of activity ids, two config slots, a lock object and a
 * flag) plus a lookup that picks a config; every lifecycle callback here has an empty body.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final HashSet<Integer> activityIds;
    public static AppConfig primaryConfig;
    public static AppConfig fallbackConfig;
    public static Object sharedLock;
    public static boolean enabled;

    static {
        // Capacity 8 only sizes the initial table; the set is public and final, so callers mutate
        // it directly.
        activityIds = new HashSet<>(8);
    }

    // Prefers the primary config and falls back to the secondary one.
    public static AppConfig getActiveConfig() {
        // Each static field is read once into a local, so the value checked against null is the
        // same one returned.
        AppConfig last = fallbackConfig;
        AppConfig primary = primaryConfig;
        if (primary != null) {
            return primary;
        } else if (last != null) {
            return last;
        }
        // Reached only when both slots are null.
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
