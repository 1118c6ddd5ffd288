package com.xm.ark.statistics.support;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current ad path and tells the registered listeners when it arrives.
 */
public class AdPathProvider {

    private static final AdPathProvider INSTANCE = new AdPathProvider();

    private final List<AdPathListener> listeners = new CopyOnWriteArrayList<>();
    private SceneAdPath adPath;

    public static AdPathProvider getInstance() {
        return INSTANCE;
    }

    public SceneAdPath getAdPath() {
        return adPath;
    }

    public void addListener(AdPathListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AdPathListener listener) {
        listeners.remove(listener);
    }

    /** The ad path's request ended: on success it becomes the current one. */
    public void onAdPathResult(SceneAdPath adPath, boolean succ) {
        if (succ) {
            this.adPath = adPath;
        }
        for (AdPathListener listener : listeners) {
            listener.onAdPathReady(adPath, succ);
        }
    }
}
