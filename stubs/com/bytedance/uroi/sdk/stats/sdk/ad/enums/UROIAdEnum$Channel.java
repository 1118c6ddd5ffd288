package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

/**
 * Stand-in for the bytedance UROI stats SDK's nested enum UROIAdEnum.Channel (the channel an event came through), which no registry
 * here serves. The app names it by its binary name, so the stand-in is a top-level enum of that name.
 */
public enum UROIAdEnum$Channel {
    DEFAULT
}
