/*
 * Looks up a server-configured automatic strategy by ID in AdCacheHelper's cached data. It then
 * picks one of the strategy's tables by ad platform and bid-price range, and within a table picks
 * a detail whose range is offset by the stored ecpmGap. findMatch first tries tables listing the
 * source's platform, and falls back to tables listing the default platform only when no table
 * lists it at all. getOrCreateMatch wraps findMatch so callers always receive a match object, with
 * a null table when nothing matched, and findMatchingDetail works from that object. Every range
 * check is half-open: the lower bound is included and the upper bound excluded.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.AutoStrategyData;
import com.xm.ark.adcore.ad.loader.cache.AdCacheHelper;
import com.obraren.step_obraren.StringDecoder;

import java.util.Iterator;

public class AutoStrategyMatcher {
    /**
     * Platform used for fallback tables, and also substituted for one specific ad source during
     * table matching.
     */
    private static final String DEFAULT_PLATFORM = StringDecoder.decode("");

    /**
     * 获取匹配的策略，未匹配到时返回不含策略表的结果
     */
    @NonNull
    public static AutoStrategyMatch getOrCreateMatch(@Nullable String adAutoStrategyId, double bidPrice, String adSource) {
        // When no table matches, the returned object has a null table, so findMatchingDetail
        // returns null for it.
        AutoStrategyMatch match = findMatch(adAutoStrategyId, bidPrice, adSource);
        if (match == null) {
            return createMatch(adAutoStrategyId, adSource, null, bidPrice);
        } else {
            return match;
        }
    }

    /**
     * 判断 v 是否位于 min 和 max 之间（包含较小值，不包含较大值）
     */
    private static boolean isInRange(double v, double min, double max) {
        // Swapping the bounds tolerates reversed configuration. For example, isInRange(5, 10, 2)
        // tests [2, 10) and returns true, 10 itself is excluded, and equal bounds give an empty
        // range.
        double realMin = Math.min(min, max);
        double realMax = Math.max(min, max);
        return v >= realMin && v < realMax;
    }

    private static AutoStrategyMatch createMatch(String strategyId, String adSource,
                                                AutoStrategyData.AutoStrategyTable strategyTable,
                                                double bidPrice) {
        AutoStrategyMatch match = new AutoStrategyMatch();
        match.strategyId = strategyId;
        // A source equal to one decoded constant is replaced by another decoded constant before
        // being stored in adPlatform.
        if (StringDecoder.decode("").equals(adSource)) {
            adSource = StringDecoder.decode("");
        }
        match.adPlatform = adSource;
        match.table = strategyTable;
        // ecpmGap holds the bid price; findMatchingDetail later shifts each detail's bounds by it.
        match.ecpmGap = bidPrice;
        return match;
    }

    /**
     * 通过策略ID、广告源与出价匹配服务端配置的广告策略信息
     *
     * @param adAutoStrategyId 广告策略ID
     * @param bidPrice         出价
     * @param adSource         广告源
     * @return 如果匹配上返回match信息，否则返回null
     */
    public static AutoStrategyMatch findMatch(@Nullable String adAutoStrategyId, double bidPrice, String adSource) {
        // A null or empty ID returns null without reading the cache.
        if (TextUtils.isEmpty(adAutoStrategyId)) {
            return null;
        }
        // 通过策略ID从缓存中找到匹配的策略信息
        AutoStrategyData strategyData = AdCacheHelper.getAutoStrategyData();
        AutoStrategyData.AutoStrategy strategy = null;
        if (strategyData != null && strategyData.getAutoStrategies() != null) {
            // The first strategy with an equal ID wins, and later duplicates are ignored.
            for (AutoStrategyData.AutoStrategy entity : strategyData.getAutoStrategies()) {
                // 匹配策略ID
                if (adAutoStrategyId.equals(entity.getAutoStrategyId())) {
                    strategy = entity;
                    break;
                }
            }
        }
        // 特定广告源改用默认平台进行匹配
        String platform = adSource;
        // The remapped platform is used only for table lookup; createMatch still receives the
        // original adSource.
        if (StringDecoder.decode("").equals(adSource)) {
            platform = DEFAULT_PLATFORM;
        }
        // Returns null when no strategy has this ID or the strategy has no table list.
        if (strategy == null || strategy.getAdAutoStrategyTables() == null) {
            return null;
        }
        // 指定广告源匹配
        boolean assignedSourceMatch = false;

        AutoStrategyMatch match = null;
        // The first table that lists the platform and whose range contains the bid wins. A table
        // that lists the platform but misses the bid still sets assignedSourceMatch, which blocks
        // the fallback. For example, if the platform appears only in a [0, 10) table and the bid
        // is 15, the result is null and default-platform tables are never consulted.
        for (AutoStrategyData.AutoStrategyTable table : strategy.getAdAutoStrategyTables()) {
            // 需要指定ecpm区间
            if (table.getAdPlatforms() != null && table.getAdPlatforms().size() > 0 &&
                    table.getAdPlatforms().contains(platform)) {
                assignedSourceMatch = true;
                if (isInRange(bidPrice, table.getBidPriceLow(), table.getBidPriceHigh())) {
                    match = createMatch(strategy.getAutoStrategyId(), adSource, table, bidPrice);
                    break;
                }
            }
        }

        // 未指定广告源时，按默认平台区间兜底匹配
        if (!assignedSourceMatch) {
            // Fallback pass, taken only when no table lists the platform, again returning the
            // first default-platform table whose range contains the bid.
            for (AutoStrategyData.AutoStrategyTable table : strategy.getAdAutoStrategyTables()) {
                // 需要指定ecpm区间
                if (table.getAdPlatforms() != null && table.getAdPlatforms().size() > 0 &&
                        table.getAdPlatforms().contains(DEFAULT_PLATFORM)) {
                    if (isInRange(bidPrice, table.getBidPriceLow(), table.getBidPriceHigh())) {
                        match = createMatch(strategy.getAutoStrategyId(), adSource, table, bidPrice);
                        break;
                    }
                }
            }
        }
        return match;
    }

    /**
     * 通过出价和 匹配结果，获取从满足该出价区间的明细
     *
     * @param bidPrice     出价
     * @param strategyInfo 广告策略匹配结果，通过{@link #findMatch}获取
     * @return 匹配的明细，没有则返回null
     */
    @Nullable
    public static AutoStrategyData.AutoStrategyDetail findMatchingDetail(double bidPrice, AutoStrategyMatch strategyInfo) {
        // Returns null for a null match, a missing table or detail list, or a negative bid.
        if (strategyInfo == null
                || strategyInfo.table == null
                || strategyInfo.table.getAutoStrategyDetails() == null || bidPrice < 0) {
            return null;
        }
        double currentTableEcpmGap = strategyInfo.ecpmGap;
        for (AutoStrategyData.AutoStrategyDetail detail : strategyInfo.table.getAutoStrategyDetails()) {
            // Detail bounds are relative to the stored gap. For example, with ecpmGap 20 and a
            // detail gap of [-5, 5), the range is [15, 25), so a bid of 18 matches and 25 does
            // not. Details are tried in list order and the first hit is returned.
            double ecpmGapMin = detail.getEcpmGapLow() + currentTableEcpmGap;
            double ecpmGapMax = detail.getEcpmGapHigh() + currentTableEcpmGap;
            if (isInRange(bidPrice, ecpmGapMin, ecpmGapMax)) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Checks only that a strategy with this ID exists, and returns true even when that strategy
     * has no tables.
     */
    public static boolean hasStrategy(String adAutoStrategyId) {
        if (TextUtils.isEmpty(adAutoStrategyId)) {
            return false;
        }
        // 通过策略ID从缓存中找到匹配的策略信息
        AutoStrategyData strategyData = AdCacheHelper.getAutoStrategyData();
        if (strategyData != null && strategyData.getAutoStrategies() != null) {
            for (AutoStrategyData.AutoStrategy entity : strategyData.getAutoStrategies()) {
                // 匹配策略ID
                if (adAutoStrategyId.equals(entity.getAutoStrategyId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Built either by createMatch, which leaves tag, price and ecpmLimit at their defaults, or by
     * create, which leaves table null.
     */
    public static final class AutoStrategyMatch {
        public String tag;
        public String strategyId;
        public double price;
        public double ecpmLimit;
        public String adPlatform;
        public double ecpmGap;
        public AutoStrategyData.AutoStrategyTable table;

        /**
         * Sets both tag and adPlatform to the given platform and sets ecpmGap equal to price, so
         * detail ranges are offset by the price.
         */
        public static AutoStrategyMatch create(String strategyId, double price, double ecpmLimit, String adPlatform) {
            AutoStrategyMatch match = new AutoStrategyMatch();
            match.strategyId = strategyId;
            match.price = price;
            match.ecpmLimit = ecpmLimit;
            match.tag = adPlatform;
            match.adPlatform = adPlatform;
            match.ecpmGap = price;
            return match;
        }

        /**
         * Joins ecpmGap, the table's bid bounds and the table's string form with decoded
         * separators, so it needs a non-null table.
         */
        public String toKey() {
            return StringDecoder.decode("") + ecpmGap
                    + StringDecoder.decode("") + table.getBidPriceLow()
                    + StringDecoder.decode("") + table.getBidPriceHigh()
                    + StringDecoder.decode("") + table;
        }
    }
}
