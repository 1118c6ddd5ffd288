package com.xm.ark.adcore.ad.loader.config;

import java.math.BigDecimal;
import java.util.List;

/**
 * The ad core's global config from the server.
 */
public class GlobalConfigBean {

    public boolean cacheEnabled;
    public boolean skipLossFailStat;
    /** Added to a losing bid's price before it is reported, in yuan. */
    public BigDecimal biddingProfit;
    /** The most a winning bid pays above the runner-up, in yuan. */
    public BigDecimal ladderDifferential;
    public List<PositionImpressionLimit> impressionLimits;
    /** The auto-bid strategies: the protobuf bytes of an AdAutoStrategyResponse (base64 in the JSON). */
    public byte[] autoStrategy;

    public static class PositionImpressionLimit {
        public String positionType;
        public List<SourceImpressionLimit> sourceLimits;
    }

    public static class SourceImpressionLimit {
        public String sourceType;
        public boolean enableInMixedMode;
        public Integer intervalSeconds;
    }
}
