package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.ad.listener.AdListener;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.views.GeneralWinningDialog;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.statistics.StatisticsHelper;
import com.xm.ark.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad core's hold on the app: its context, and preloading of a position's ad.
 */
public class AdContextProvider {

    private static volatile Context context;
    private static final Map<String, AdWorker> PRELOADS = new HashMap<>();

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Preloads the ad of a position: its worker loads once, and its loaded ad waits in the cache pool
     * for the next worker of the same position.
     */
    public static void loadAd(String positionId, String tag) {
        AdWorker worker = new AdWorker(context, new SceneAdRequest(positionId));
        worker.setCacheMode(true);
        synchronized (PRELOADS) {
            AdWorker old = PRELOADS.put(positionId, worker);
            if (old != null) {
                old.destroy();
            }
        }
        worker.load();
    }

    /** 打开广告标签：展示广告位 style 的广告（context 为展示它的 Activity） */
    public static void openAdTab(Context context, String style) {
        Activity activity = (Activity) context;
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(style));
        worker.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                worker.show(activity);
            }

            @Override
            public void onAdClosed() {
                worker.destroy();
            }
        });
        worker.load();
    }

    /** Shows the general winning dialog over the top activity. */
    public static void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdRequest request) {
        ThreadUtils.runInUIThread(() -> {
            Activity top = ActivityUtils.getTopActivity();
            if (top != null && !top.isFinishing()) {
                new GeneralWinningDialog(top, bean).show();
            }
        });
    }

    public static void sendEvent(Context context, StatisticsHelper.EventParams params) {
        StatisticsManager.getInstance(context).trackEvent(params.eventName, params.properties);
    }
}
