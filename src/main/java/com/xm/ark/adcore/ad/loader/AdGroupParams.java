/*
 * Carries the settings a loader group of one worker is built from. The worker, the group's index,
 * listener, worker parameters and context are fixed at construction, while strategy, parallel and
 * autoLoad can be changed afterwards. Several getters read through to the worker on each call
 * rather than holding copies.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;

/**
 * What a loader group of a worker is built from: its worker, its layer and how it loads.
 */
public class AdGroupParams {

    /** How a group picks among its loaders: in layers of price, or by a bid of all. */
    public enum Strategy {
        /**
         * STRATIFY is the default on each new instance.
         */
        STRATIFY, BIDDING
    }

    private final AdWorker worker;
    private final int index;
    private final IAdListener2 listener;
    private final AdWorkerParams workerParams;
    private final Context context;
    /**
     * No setter exists here, so getPriority returns 0 on every instance.
     */
    private int priority;
    private Strategy strategy = Strategy.STRATIFY;
    private boolean parallel;
    private boolean autoLoad;

    public AdGroupParams(AdWorker worker, int index, IAdListener2 listener, AdWorkerParams workerParams, Context context) {
        this.worker = worker;
        this.index = index;
        this.listener = listener;
        this.workerParams = workerParams;
        this.context = context;
    }

    public AdWorker getWorker() {
        return worker;
    }

    /**
     * Despite its name, this returns the worker's position id, read fresh on each call.
     */
    public String getPositionKey() {
        return worker.getPositionId();
    }

    public int getIndex() {
        return index;
    }

    public String getAdType() {
        return worker.getAdType();
    }

    /**
     * The source key is the worker's cache key.
     */
    public String getSourceKey() {
        return worker.getCacheKey();
    }

    public IAdListener2 getListener() {
        return listener;
    }

    public AdWorkerParams getWorkerParams() {
        return workerParams;
    }

    public Context getContext() {
        return context;
    }

    public int getPriority() {
        return priority;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public boolean isParallel() {
        return parallel;
    }

    public void setParallel(boolean parallel) {
        this.parallel = parallel;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public String getUnitId() {
        return worker.getUnitId();
    }

    /**
     * The group id is the worker's id, not an id of the group's own.
     */
    public String getGroupId() {
        return worker.getWorkerId();
    }
}
