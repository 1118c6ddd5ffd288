package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

/**
 * Stand-in for the bytedance UROI stats SDK's ad event enums, which no registry here serves: the ad network an
 * event is about, the channel it came through, what was done with the ad and how the network is joined.
 */
public class UROIAdEnum {

    public enum ADN {
        CSJ
    }

    public enum Channel {
        DEFAULT
    }

    public enum Operate {
        SHOW, CLICK
    }

    public enum UnionType {
        SDK
    }
}
