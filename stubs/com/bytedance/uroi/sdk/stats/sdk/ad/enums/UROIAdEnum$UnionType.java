package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

/**
 * Stand-in for the bytedance UROI stats SDK's nested enum UROIAdEnum.UnionType (how the ad network is joined), which no registry
 * here serves. The app names it by its binary name, so the stand-in is a top-level enum of that name.
 */
public enum UROIAdEnum$UnionType {
    SDK
}
