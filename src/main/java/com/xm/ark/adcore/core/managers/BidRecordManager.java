package com.xm.ark.adcore.core.managers;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the outcome of each source's load in a bid, for the bid report.
 */
public class BidRecordManager {

    private static final BidRecordManager INSTANCE = new BidRecordManager();

    private final List<Record> records = new ArrayList<>();

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyLoaded(boolean success, String sessionId, String sourceSessionId, String adPosId,
                                          String positionId, int positionType, double ecpm, String sourceId,
                                          boolean cached, long time) {
        records.add(new Record(success, sessionId, positionId, ecpm, sourceId, time));
    }

    public static final class Record {
        public final boolean success;
        public final String sessionId;
        public final String positionId;
        public final double ecpm;
        public final String sourceId;
        public final long time;

        Record(boolean success, String sessionId, String positionId, double ecpm, String sourceId, long time) {
            this.success = success;
            this.sessionId = sessionId;
            this.positionId = positionId;
            this.ecpm = ecpm;
            this.sourceId = sourceId;
            this.time = time;
        }
    }
}
