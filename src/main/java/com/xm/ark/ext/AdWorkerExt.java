package com.xm.ark.ext;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.core.AdWorkerParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 一个广告位的加载与展示
 */
public class AdWorkerExt {

    private final AdWorkerParams params;
    private final Function1<String, Unit> onFailed;
    private boolean ready;
    private boolean destroyed;

    public AdWorkerExt(AdWorkerParams params, Function1<String, Unit> onFailed) {
        this.params = params;
        this.onFailed = onFailed;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && onFailed != null) {
                onFailed.invoke("no ad loader");
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public void show(Activity activity) {
    }

    public void destroy() {
        destroyed = true;
    }
}
