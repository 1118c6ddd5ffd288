/*
 * Enforces a minimum gap between impressions of the same ad position, using process-wide static
 * state. updateLimits rebuilds the interval table (position type -> source type -> limit) from
 * global config. recordImpression stamps the last impression time per position id. isInCooldown
 * compares the time elapsed since that stamp with the interval that getImpressionLimit resolves
 * for the loader. A null interval at any lookup step means no limit applies.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 展示限制器，负责广告展示间隔限制功能
 */
public class ImpressionLimiter {

    private static final String logTag = StringDecoder.decode("");

    /**
     * 记录广告ID最后一次展示时间
     */
    private static final Map<String, Long> impressionTimes =
            new HashMap<>();

    /**
     * 展示间隔限制映射：posType -> (source -> impressionLimit)
     */
    private static final Map<String, Map < String, GlobalConfigBean.SourceImpressionLimit >> impressionLimits =
            new HashMap<>();

    /**
     * 记录广告的展示时间
     *
     * @param adLoader 广告加载器
     */
    public static void recordImpression(AdLoader adLoader) {
        String adId = adLoader.getPositionId();
        // Overwrites any earlier time for this id, so only the latest impression counts.
        impressionTimes.put(adId, SystemClock.elapsedRealtime());
    }

    /**
     * 获取指定配置的展示限制间隔
     *
     * @param adLoader 广告加载器
     * @param printLog 是否生成日志信息
     * @return 展示限制间隔，单位为秒
     */
    public static Integer getImpressionLimit(AdLoader adLoader, boolean printLog) {
        // 如果广告展示限制未配置，则视为不需要展示间隔限制，返回null
        if (isLimitEmpty()) {
            if (printLog) {
                String message = StringDecoder.decode("")
                        + adLoader.getSceneAdId() + StringDecoder.decode("") + adLoader.getPositionId();
            }
            return null;
        }

        // The int position type is turned into a string to match the config keys, e.g. 3 becomes
        // "3".
        String posType = String.valueOf(adLoader.getPositionType());
        String adSource = adLoader.getSource().getSourceType();

        // 是否为竞价或多层级模式
        boolean useMixed = adLoader.isBiddingMode() || adLoader.isMultilevelMode();
        Map < String, GlobalConfigBean.SourceImpressionLimit > impressionLimitMap = impressionLimits.get(posType);
        if (impressionLimitMap == null || impressionLimitMap.size() == 0) {
            if (printLog) {
                String message = StringDecoder.decode("") + posType
                        + StringDecoder.decode("")
                        + adLoader.getSceneAdId() + StringDecoder.decode("") + adLoader.getPositionId();
            }
            return null;
        }

        GlobalConfigBean.SourceImpressionLimit impressionLimit = impressionLimitMap.get(adSource);
        if (impressionLimit == null) {
            if (printLog) {
                String message = StringDecoder.decode("") + posType
                        + StringDecoder.decode("") + adSource
                        + StringDecoder.decode("")
                        + adLoader.getSceneAdId() + StringDecoder.decode("")
                        + adLoader.getPositionId();
            }
            return null;
        }

        // 竞价或多层级模式下，仅当配置允许时展示间隔限制才生效
        if (!impressionLimit.enableInMixedMode && useMixed) {
            if (printLog) {
                String message = StringDecoder.decode("") + posType
                        + StringDecoder.decode("") + adSource
                        + StringDecoder.decode("")
                        + adLoader.getSceneAdId() + StringDecoder.decode("")
                        + adLoader.getPositionId();
            }
            return null;
        }

        if (printLog) {
            String message = StringDecoder.decode("") + posType
                    + StringDecoder.decode("") + adSource
                    + StringDecoder.decode("") + impressionLimit.intervalSeconds
                    + StringDecoder.decode("") + adLoader.getSceneAdId();
        }
        // Returned in seconds; isInCooldown converts it to milliseconds.
        return impressionLimit.intervalSeconds;
    }

    /**
     * 判断广告是否处于广告展示间隔内
     *
     * @param adLoader 广告加载器
     * @return 是否处于广告展示间隔内
     */
    public static boolean isInCooldown(AdLoader adLoader) {
        Long impressionTime = impressionTimes.get(adLoader.getPositionId());
        // A position that has never been recorded is never in cooldown, whatever the config says.
        if (impressionTime == null) {
            String message = StringDecoder.decode("") + adLoader.getSceneAdId()
                    + StringDecoder.decode("") + adLoader.getPositionId()
                    + StringDecoder.decode("") + adLoader.getPositionType()
                    + StringDecoder.decode("");
            // 未记录过该广告的展示，则一定不在展示间隔内，直接返回false
            return false;
        } else {
            Integer impressionLimit = getImpressionLimit(adLoader, true);
            // With no configured interval the limit stays 0 ms, so cooldown holds only if elapsed
            // time is exactly 0.
            long impressionLimitMillis = 0L;
            if (impressionLimit != null) {
                // Multiplying by a long keeps large second counts from overflowing int.
                impressionLimitMillis = impressionLimit * 1000L;
            }
            // 根据impressionTimeElapsed的值判断是否处于广告展示间隔内
            long impressionTimeElapsed = SystemClock.elapsedRealtime() - impressionTime;
            // The boundary is inclusive. With a 30 s interval, 30000 ms elapsed is still cooldown,
            // while 30001 ms is not.
            boolean inCooldown = impressionTimeElapsed <= impressionLimitMillis;
            String message = StringDecoder.decode("") + adLoader.getSceneAdId()
                    + StringDecoder.decode("") + adLoader.getPositionId()
                    + StringDecoder.decode("") + adLoader.getPositionType()
                    + StringDecoder.decode("") + impressionTimeElapsed
                    + StringDecoder.decode("") + impressionLimitMillis
                    + StringDecoder.decode("") + inCooldown;
            return inCooldown;
        }
    }

    /**
     * 判断当前广告源是否配置了展示限制
     *
     * @param adLoader 广告加载器
     * @return 该广告源是否配置了展示限制
     */
    public static boolean hasImpressionLimit(AdLoader adLoader) {
        // Passes printLog false, so none of the log text is built for this check.
        return getImpressionLimit(adLoader, false) != null;
    }

    /**
     * 更新展示间隔配置
     *
     * @param config 配置
     */
    public static void updateLimits(GlobalConfigBean config) {
        StringDecoder.decode("");
        // Cleared first, so a null config or a null list removes every limit and
        // getImpressionLimit then returns null for all loaders.
        impressionLimits.clear();
        if (config == null || config.impressionLimits == null) {
            return;
        }
        for (GlobalConfigBean.PositionImpressionLimit limit : config.impressionLimits) {
            Map < String, GlobalConfigBean.SourceImpressionLimit > impressionLimitMap =
                    new HashMap<>();
            for (GlobalConfigBean.SourceImpressionLimit impression : limit.sourceLimits) {
                // A repeated sourceType within one position replaces the earlier entry.
                impressionLimitMap.put(impression.sourceType, impression);
            }
            String message = StringDecoder.decode("")
                    + limit.positionType;
            // A repeated positionType replaces that position's whole source map with the later
            // one.
            impressionLimits.put(limit.positionType, impressionLimitMap);
        }
    }

    private static boolean isLimitEmpty() {
        // True both before the first updateLimits call and after an update that supplied nothing.
        return impressionLimits.size() == 0;
    }
}
