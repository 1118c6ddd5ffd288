package com.xm.ark.adcore.global;

/**
 * The ad networks a source can be served by: the bytedance (CSJ/Pangle) network is the one the app has.
 */
public enum AdSourceType {
    CSJ
}
