/*
 * Counts each ad unit's recorded requests over a sliding one-minute window, in one shared instance
 * whose methods all lock on it. setLimit sets a unit's ceiling, recordRequest stamps every
 * request, and isLimited drops stamps older than the window before comparing the count with the
 * ceiling.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Counts the loads of each ad unit in the last minute; a unit past its limit takes ads from the cache.
 */
public class FrequencyLimiter {

    private static final long WINDOW_MS = 60_000L;
    private static final FrequencyLimiter INSTANCE = new FrequencyLimiter();

    private final Map<String, Integer> limits = new HashMap<>();
    private final Map<String, List<Long>> requests = new HashMap<>();

    public static FrequencyLimiter getInstance() {
        return INSTANCE;
    }

    public synchronized void setLimit(String unitId, int perMinute) {
        limits.put(unitId, perMinute);
    }

    public synchronized void recordRequest(String unitId) {
        List<Long> times = requests.get(unitId);
        if (times == null) {
            times = new ArrayList<>();
            requests.put(unitId, times);
        }
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // window is measured on a steady clock.
        times.add(SystemClock.elapsedRealtime());
    }

    public synchronized boolean isLimited(String unitId, String cacheKey) {
        Integer limit = limits.get(unitId);
        List<Long> times = requests.get(unitId);
        // A unit with no limit, a zero or negative limit, or no recorded request is never limited.
        if (limit == null || limit <= 0 || times == null) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        // Stale stamps are removed only here, during a check.
        for (Iterator<Long> it = times.iterator(); it.hasNext(); ) {
            if (now - it.next() > WINDOW_MS) {
                it.remove();
            }
        }
        // The comparison is strict: with a limit of 3, the fourth request inside the minute is the
        // first to make this true.
        return times.size() > limit;
    }
}
