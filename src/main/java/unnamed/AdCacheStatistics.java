/*
 * Keeps in-memory counts in a HashMap guarded by the class lock, keyed by cache key and event
 * joined with '#'.
 */
package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the shows of cached ads per cache key and event.
 */
public class AdCacheStatistics {

    private static final Map<String, Integer> COUNTS = new HashMap<>();

    public static synchronized void recordCacheShow(StatisticsAdBean bean, String cacheKey, int event, String positionId) {
        // For cacheKey "a" and event 3 the key is "a#3"; the first show stores 1.
        String key = cacheKey + "#" + event;
        Integer count = COUNTS.get(key);
        COUNTS.put(key, count == null ? 1 : count + 1);
    }

    public static synchronized int getCount(String cacheKey, int event) {
        Integer count = COUNTS.get(cacheKey + "#" + event);
        return count == null ? 0 : count;
    }
}
