package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;


/**
 * A layer of loaders that records the first it loaded; in cache mode its loaded loaders go to the
 * cache pool their source's config names, for other workers to show.
 */
public abstract class AdLoaderGroup extends BaseStratifyGroup {

    protected boolean cacheMode;
    protected String logPrefix;
    protected String groupName;
    protected String groupCode;
    protected String cacheKey;
    /** The first loader the group recorded: the one it would show. */
    protected AdLoader pendingLoader;
    protected final PositionConfigBean positionConfig;

    public AdLoaderGroup(AdGroupParams params, PositionConfigBean positionConfig) {
        super(params);
        this.positionConfig = positionConfig;
        groupName = params.getAdType();
        groupCode = String.valueOf(params.getIndex());
        cacheKey = worker.getCacheKey();
        logPrefix = "";
    }

    @Override
    public void show(Activity activity, int delay) {
        StratifyShowGroup.doShow(this, activity, delay);
    }

    @Override
    public boolean isReady() {
        return pendingLoader != null;
    }

    public boolean isPreloadEnabled() {
        return true;
    }

    /** Puts the loader in the cache pool its source's config names, under the group's key. */
    public void addToCache(AdLoader loader) {
        loader.getConfiguredCachePool().put(cacheKey, loader);
    }

    @Override
    protected void onLoaderLoaded(AdLoader loader) {
        if (cacheMode && !shouldSkipLoader(loader)) {
            addToCache(loader);
        }
        super.onLoaderLoaded(loader);
    }

    /** Whether a loaded loader stays out of the cache: one already shown does. */
    protected boolean shouldSkipLoader(AdLoader loader) {
        return loader.isHasTransferShow();
    }

    /** Records a loaded loader of the key: the first becomes the one the group would show. */
    protected void recordLoader(String key, AdLoader loader) {
        if (pendingLoader == null) {
            pendingLoader = loader;
        }
    }

    protected void removeLoader(AdLoader loader, boolean removeFromGroup) {
        removeLoaderWithLog(loader, removeFromGroup);
    }

    /** The loader no longer belongs to this group's worker. */
    protected void releaseLoader(AdLoader loader) {
        worker.releaseLoader(loader.getSessionId(), loader);
    }
}
