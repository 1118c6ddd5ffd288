package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * The server's configuration of one ad position: its sources, each with its price, rank and layer.
 */
public class PositionConfigBean {

    public int adPositionType;
    public String unitId;
    /** Loads every source of a layer at once instead of one after another. */
    public boolean parallel;
    /** Loads the next ad by itself after a loaded one was handed to the cache pool. */
    public boolean autoLoad;
    /** Most loads of the unit per minute before it takes ads from the cache pool; 0: no limit. */
    public int requestLimit;
    public List<PositionConfigItem> adConfig;

    public static class PositionConfigItem {
        /** The ad network's code id of this source. */
        public String adId;
        public String sourceType;
        public double ecpm;
        public int priority;
        public long weight;
        /** The stratified layer (0: first) the source loads in. */
        public int layer;
        public boolean bidding;
        public boolean supportCache;
        /** The cache pool its loaded ad waits in: "highEcpm", "adCodeShare", "bottom"; else the default pool. */
        public String cachePool;
    }
}
