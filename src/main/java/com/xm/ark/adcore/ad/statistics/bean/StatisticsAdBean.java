/*
 * Holds what the statistics gather about one load of one ad loader. The session, ad position and
 * source that identify the load are fixed at construction. The other values are filled in later
 * through setters: the true eCPM, the cache pool text at show time, the server-to-server price
 * request time, the bid status and the fail reason. Of these later values, only the true eCPM and
 * the cache pool text can be read back here.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * What the statistics know of one load of one ad loader.
 */
public class StatisticsAdBean {

    private final String sessionId;
    private final String adPosId;
    private final String sourceId;
    private double trueEcpm;
    private String cachePoolStrWhenAdShow;
    private long s2sRequestPriceTime;
    private int bidStatus;
    private String failReason;

    /**
     * The three identifying ids are final, while the eCPM passed here is only a starting value
     * that setTrueEcpm can replace.
     */
    public StatisticsAdBean(String sessionId, String adPosId, String sourceId, double trueEcpm) {
        this.sessionId = sessionId;
        this.adPosId = adPosId;
        this.sourceId = sourceId;
        this.trueEcpm = trueEcpm;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public double getTrueEcpm() {
        return trueEcpm;
    }

    public void setTrueEcpm(double trueEcpm) {
        this.trueEcpm = trueEcpm;
    }

    public String getCachePoolStrWhenAdShow() {
        return cachePoolStrWhenAdShow;
    }

    public void setCachePoolStrWhenAdShow(String cachePoolStrWhenAdShow) {
        this.cachePoolStrWhenAdShow = cachePoolStrWhenAdShow;
    }

    public void setS2sRequestPriceTime(long s2sRequestPriceTime) {
        this.s2sRequestPriceTime = s2sRequestPriceTime;
    }

    public void setBidStatus(int bidStatus) {
        this.bidStatus = bidStatus;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
