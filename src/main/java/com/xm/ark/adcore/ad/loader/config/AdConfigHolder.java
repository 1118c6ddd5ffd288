/*
 * Keeps one shared holder of the server's global settings. update replaces all of them at once
 * under the holder's lock. It also passes the impression limits to ImpressionLimiter and the
 * parsed auto-bid strategies to AdCacheHelper. The getters return the last values set, and
 * recordMiss counts strategy misses per ad type.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.xm.ark.adcore.ad.data.AutoStrategyData;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.AdAutoStrategyResponse;
import com.xm.ark.adcore.ad.loader.ImpressionLimiter;
import com.xm.ark.adcore.ad.loader.cache.AdCacheHelper;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The ad core's global settings from the server, and the count of strategy misses per ad type.
 */
public class AdConfigHolder {

    private static final AdConfigHolder INSTANCE = new AdConfigHolder();

    private boolean cacheEnabled;
    private boolean skipLossFailStat;
    /**
     * Zero until a config carries a value; a null config or a null field resets it to zero.
     */
    private BigDecimal biddingProfit = BigDecimal.ZERO;
    private BigDecimal ladderDifferential = BigDecimal.ZERO;
    private final Map<String, Integer> misses = new HashMap<>();

    public static AdConfigHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the global config: its settings here, its impression limits to {@link ImpressionLimiter}, its
     * auto-bid strategies to {@link AdCacheHelper} (none when it has none or they don't parse).
     */
    public synchronized void update(GlobalConfigBean config) {
        // A null config turns both flags off instead of keeping the old values.
        cacheEnabled = config != null && config.cacheEnabled;
        skipLossFailStat = config != null && config.skipLossFailStat;
        biddingProfit = config != null && config.biddingProfit != null ? config.biddingProfit : BigDecimal.ZERO;
        ladderDifferential = config != null && config.ladderDifferential != null ? config.ladderDifferential : BigDecimal.ZERO;
        // Called even when the config is null.
        ImpressionLimiter.updateLimits(config);
        AutoStrategyData strategies = null;
        // An unparsable strategy blob leaves strategies null, so the strategies held before are
        // cleared rather than kept.
        try {
            if (config != null && config.autoStrategy != null) {
                strategies = AutoStrategyData.parseFromProtoBuf(AdAutoStrategyResponse.parseFrom(config.autoStrategy));
            }
        } catch (IOException ignored) {
        }
        AdCacheHelper.setAutoStrategyData(strategies);
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isSkipLossFailStat() {
        return skipLossFailStat;
    }

    public BigDecimal getBiddingProfit() {
        return biddingProfit;
    }

    public BigDecimal getLadderDifferential() {
        return ladderDifferential;
    }

    public synchronized void recordMiss(String adType) {
        Integer count = misses.get(adType);
        // A type's first miss stores 1, and each later miss adds 1.
        misses.put(adType, count == null ? 1 : count + 1);
    }
}
