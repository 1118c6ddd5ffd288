package com.xm.ark.adcore.core.managers;

/**
 * Hears the outcome of each source's load in a bid, for the ad SDK's bid report; that report's
 * service is not part of this build, so nothing is kept.
 */
public class BidRecordManager {

    private static final BidRecordManager INSTANCE = new BidRecordManager();

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    public void notifyLoaded(boolean success, String sessionId, String sourceSessionId, String adPosId,
                             String positionId, int positionType, double ecpm, String sourceId,
                             boolean cached, long time) {
    }
}
