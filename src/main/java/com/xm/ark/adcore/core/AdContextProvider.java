package com.xm.ark.adcore.core;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.statistics.StatisticsHelper;
import com.xm.ark.statistics.StatisticsManager;

/**
 * The SDK's context and the host's services (smallest form for the views' part; the ad core owns it).
 */
public class AdContextProvider {

    public static Context getContext() {
        return Utils.getApp();
    }

    public static void sendEvent(Context context, StatisticsHelper.EventParams params) {
        StatisticsManager.getInstance(context).trackEvent(params.eventName, params.properties);
    }
}
