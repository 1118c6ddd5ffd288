package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * Tells whether a loader sits in one of the cache pools.
 */
public class LoaderCacheHelper {

    public static boolean isCached(AdLoader loader) {
        for (AdCache cache : CachePoolProvider.getInstance().allCaches()) {
            if (cache.contains(loader)) {
                return true;
            }
        }
        return false;
    }
}
