package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pool of loaded, not yet shown loaders, kept by cache key; the best priced one is handed out first.
 */
public class AdCache {

    private final Map<String, List<AdLoader>> pools = new HashMap<>();

    public synchronized void put(String cacheKey, AdLoader loader) {
        List<AdLoader> pool = pools.get(cacheKey);
        if (pool == null) {
            pool = new ArrayList<>();
            pools.put(cacheKey, pool);
        }
        if (!pool.contains(loader)) {
            pool.add(loader);
            loader.setCachePool(this);
            loader.addCacheQuoteCount();
        }
    }

    /** The best loader of the key, left in the pool. */
    public synchronized AdLoader peek(String cacheKey) {
        List<AdLoader> pool = pools.get(cacheKey);
        AdLoader best = null;
        if (pool != null) {
            for (AdLoader loader : pool) {
                if (best == null || loader.getEcpm() > best.getEcpm()) {
                    best = loader;
                }
            }
        }
        return best;
    }

    /** The best loader of the key, taken out of the pool. */
    public synchronized AdLoader pollByKey(String cacheKey) {
        AdLoader best = peek(cacheKey);
        if (best != null) {
            consumeCache(cacheKey, best);
        }
        return best;
    }

    public synchronized boolean contains(AdLoader loader) {
        for (List<AdLoader> pool : pools.values()) {
            if (pool.contains(loader)) {
                return true;
            }
        }
        return false;
    }

    public synchronized int size(String cacheKey) {
        List<AdLoader> pool = pools.get(cacheKey);
        return pool == null ? 0 : pool.size();
    }

    /** Takes the loader out of the pool: it is shown now. */
    public synchronized void consumeCache(String cacheKey, AdLoader loader) {
        List<AdLoader> pool = pools.get(cacheKey);
        if (pool != null && pool.remove(loader)) {
            loader.setCachePool(null);
        }
    }

    /** The pool's loaders as "positionId:ecpm" separated by commas, best first. */
    public synchronized String getCachePoolStr(String cacheKey) {
        List<AdLoader> pool = pools.get(cacheKey);
        if (pool == null) {
            return "";
        }
        List<AdLoader> sorted = new ArrayList<>(pool);
        sorted.sort((a, b) -> Double.compare(b.getEcpm(), a.getEcpm()));
        StringBuilder builder = new StringBuilder();
        for (AdLoader loader : sorted) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(loader.getPositionId()).append(':').append(loader.getEcpm());
        }
        return builder.toString();
    }

    public synchronized void clear() {
        pools.clear();
    }
}
