/*
 * Tracks two things for ad behaviour, as one process-wide instance registered as activity
 * lifecycle callbacks. It watches whether an activity whose local class name contains a watched
 * keyword gets created, and whether two successive reported clicks land on identical nonzero
 * coordinates. A caller registers a key with keywords through startMonitor, and every created
 * activity is checked against all registered keyword lists. A later stopMonitor then reports
 * whether such an activity appeared in between. Resource names are also remembered per key, so
 * repeats can be detected, and destroying any activity clears the same-click flag.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告行为控制类
 */
public class AdActionControl implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile AdActionControl instance;

    private final String sourceTag = StringDecoder.decode("");

    /**
     * Entries are removed on activity destroy by local class name; nothing in this class adds to
     * it.
     */
    HashSet<String> activityNames = new HashSet<>();
    /**
     * Set by updateClickXY when the same coordinates repeat, and cleared only when some activity
     * is destroyed.
     */
    private boolean clickSame;
    /**
     * Both start at 0, and zero coordinates never count as a repeat, so the first call to
     * updateClickXY cannot set clickSame.
     */
    private float lastClickX, lastClickY;

    /**
     * 已匹配到监控Activity的key集合
     */
    private HashSet<String> matchedKeys = new HashSet<>();

    /**
     * 监控的关键字
     */
    private ConcurrentHashMap<String, ArrayList<String>> monitorKeywords = new ConcurrentHashMap<>();

    /**
     * The outer check skips locking once the instance exists; the inner check under the lock stops
     * two racing threads from both constructing one.
     */
    public static AdActionControl getInstance() {
        if (instance == null) {
            synchronized (AdActionControl.class) {
                if (instance == null) {
                    instance = new AdActionControl();
                }
            }
        }
        return instance;
    }

    private AdActionControl() {
    }

    /**
     * key -> 已保存的资源ID集合
     */
    private ConcurrentHashMap<String, HashSet<String>> resourceIdsByKey = new ConcurrentHashMap<>();

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Exceptions are swallowed so a matching failure never escapes the lifecycle callback.
        try {
            matchMonitoredActivity(activity);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        try {
            clearActivityState(activity);
        } catch (Exception ignored) {
        }
    }

    /**
     * The click flag is reset when any activity is destroyed, not only the one that received the
     * repeated click.
     */
    private void clearActivityState(Activity activity) {
        String className = activity.getLocalClassName();
        clickSame = false;
        activityNames.remove(className);
    }

    /**
     * A key is marked matched when any of its keywords is a substring of the local class name;
     * with keywords ["Reward"], an activity named "ui.RewardActivity" marks it. Null keyword lists
     * are skipped, and repeated hits are harmless because matchedKeys is a set.
     */
    private void matchMonitoredActivity(Activity activity) {
        for (Map.Entry<String, ArrayList<String>> entry : monitorKeywords.entrySet()) {
            ArrayList<String> keywords = entry.getValue();
            if (keywords != null) {
                for (String keyword : keywords) {
                    if (activity.getLocalClassName().contains(keyword)) {
                        matchedKeys.add(entry.getKey());
                    }
                }
            }
        }
    }

    public boolean isClickSame() {
        return clickSame;
    }

    /**
     * Returns true only when resourceName was already stored under key. The first name for a key
     * creates its set and returns false, and a null or empty name returns false without storing.
     * For example, saving "r1" under "a" returns false, and saving it again returns true.
     */
    public boolean saveResuourceId(String key, String resourceName) {
        if (TextUtils.isEmpty(resourceName)) {
            return false;
        }
        try {
            HashSet<String> stringSet = resourceIdsByKey.get(key);
            if (stringSet == null) {
                stringSet = new HashSet<>();
                stringSet.add(resourceName);
                resourceIdsByKey.put(key, stringSet);
                return false;
            }
            return !stringSet.add(resourceName);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Clearing the old match first means a later stopMonitor only reflects activities created
     * after this call; the keyword list for the key is replaced.
     */
    public void startMonitor(String key, ArrayList<String> keywords) {
        try {
            matchedKeys.remove(key);
            monitorKeywords.put(key, keywords);
        } catch (Exception ignored) {
        }
    }

    /**
     * Without a match, this returns false and leaves the keywords registered, so monitoring
     * continues. Once a match was seen, it unregisters the key and returns true.
     */
    public boolean stopMonitor(String key) {
        try {
            if (!matchedKeys.contains(key)) {
                return false;
            }
            matchedKeys.remove(key);
            monitorKeywords.remove(key);
            return true;
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Both coordinates must be nonzero and equal to the previous call. For example, (120,300)
     * followed by (120,300) sets clickSame, while (0,0) twice does not. Once true, the flag stays
     * set until an activity is destroyed.
     */
    public void updateClickXY(float x, float y) {
        if (lastClickX == x && lastClickY == y && x != 0 && y != 0) {
            clickSame = true;
        }
        lastClickX = x;
        lastClickY = y;
    }
}
