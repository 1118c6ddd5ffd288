/*
 * Pairs an AdWorker with the params it was built with; load, show and destroy go straight to the
 * worker.
 */
package com.xm.ark.ext;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;

/**
 * 一个广告位的 AdWorker 与它展示用的参数
 */
public class AdWorkerExt {

    private final AdWorker worker;
    private final AdWorkerParams params;

    public AdWorkerExt(AdWorker worker, AdWorkerParams params) {
        this.worker = worker;
        this.params = params;
    }

    public void load() {
        worker.load();
    }

    /**
     * Ready needs both an available worker and a loaded ad for the worker's own position id.
     */
    public boolean isReady() {
        return worker.isAvailable() && worker.isReady(worker.getPositionId());
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public void show(Activity activity) {
        worker.show(activity);
    }

    public void destroy() {
        worker.destroy();
    }
}
