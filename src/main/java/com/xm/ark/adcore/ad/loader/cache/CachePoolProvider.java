/*
 * Keeps one process-wide instance that owns the default, ad-code-share, bottom and high-ecpm
 * pools. Lookups turn a unit id into a cache key through AdCacheHelper and then peek the pools.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the four cache pools the workers share.
 */
public class CachePoolProvider {

    private static final CachePoolProvider INSTANCE = new CachePoolProvider();

    private final DefaultCache defaultCache = new DefaultCache();
    private final AdCodeShareCache adCodeShareCache = new AdCodeShareCache();
    private final BottomCache bottomCache = new BottomCache();
    private final HighEcpmCache highEcpmCache = new HighEcpmCache();

    public static CachePoolProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same pool as getDefaultCache.
     */
    public static DefaultCache getPool() {
        return INSTANCE.defaultCache;
    }

    public static DefaultCache getDefaultCache() {
        return INSTANCE.defaultCache;
    }

    public static AdCodeShareCache getAdCodeShareCache() {
        return INSTANCE.adCodeShareCache;
    }

    public static BottomCache getBottomCache() {
        return INSTANCE.bottomCache;
    }

    public static HighEcpmCache getHighEcpmCache() {
        return INSTANCE.highEcpmCache;
    }

    /**
     * Builds a new fixed-size list on each call. Its order (high-ecpm, default, ad-code-share,
     * bottom) settles ties between pools.
     */
    public List<AdCache> allCaches() {
        return Arrays.asList(highEcpmCache, defaultCache, adCodeShareCache, bottomCache);
    }

    /** The best cached loader of the unit (from the high-ecpm pool or the default one), left in its pool. */
    public AdLoader pollLoader(String positionId, String unitId, String adType, boolean highEcpm) {
        String key = AdCacheHelper.getCacheKey(unitId);
        // This only peeks, so the loader stays in its pool; a caller that shows it has to consume
        // it.
        return highEcpm ? highEcpmCache.peek(key) : defaultCache.peek(key);
    }

    /** The best cached loader of the unit from any pool, taken out of it. */
    public AdLoader pollAnyLoader(String positionId, String unitId, String adType) {
        String key = AdCacheHelper.getCacheKey(unitId);
        AdCache from = null;
        AdLoader best = null;
        for (AdCache cache : allCaches()) {
            AdLoader loader = cache.peek(key);
            // The comparison is strict, so at equal prices the pool listed first wins. For
            // example, 5.0 in the high-ecpm pool beats 5.0 in the default pool.
            if (loader != null && (best == null || loader.getEcpm() > best.getEcpm())) {
                best = loader;
                from = cache;
            }
        }
        if (best != null) {
            // Only the winning pool loses the loader; from is always set whenever best is.
            from.consumeCache(key, best);
        }
        return best;
    }
}
