package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.data.AutoStrategyData;

/**
 * The cache key of an ad unit, and the auto-bid strategies the server sent last.
 */
public class AdCacheHelper {

    private static volatile AutoStrategyData autoStrategyData;

    public static String getCacheKey(String unitId) {
        return unitId == null ? "" : unitId;
    }

    public static AutoStrategyData getAutoStrategyData() {
        return autoStrategyData;
    }

    public static void setAutoStrategyData(AutoStrategyData data) {
        autoStrategyData = data;
    }
}
