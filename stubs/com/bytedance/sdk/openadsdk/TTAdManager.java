package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the bytedance open ad SDK's ad manager: makes ad natives and bidding tokens.
 */
public class TTAdManager {

    private int tokenCount;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** A token the server side of a bid sends back to the network; it names the slot and the ad type. */
    public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        tokenCount++;
        return adSlot.getCodeId() + "-" + adType + "-" + tokenCount;
    }
}
