package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of a worker's sources: loads its chain of loaders (all at once, or each after the one
 * before failed), keeps the loaded ones in {@code loaderList}, and hands on to its child group, the
 * next layer, when all of them failed.
 */
public abstract class BaseStratifyGroup extends AdLoaderStratifyGroup {

    public BaseStratifyGroup(AdGroupParams params) {
        super(params);
        bidding = params.getStrategy() == AdGroupParams.Strategy.BIDDING;
    }

    public abstract void show(Activity activity, int delay);

    @Override
    public void showAd(Activity activity, int delay) {
        show(activity, delay);
    }

    @Override
    public void startLoading() {
        running = true;
        finished = false;
        setStartTime(System.currentTimeMillis());
        loadAds();
    }

    @Override
    protected void loadAds() {
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (!loader.mHasLoadResult) {
                loader.load();
                if (!parallel) {
                    return;
                }
            }
        }
    }

    /** The loaders of the chain, first to last. */
    protected List<AdLoader> chain() {
        List<AdLoader> loaders = new ArrayList<>();
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            loaders.add(loader);
        }
        return loaders;
    }

    /**
     * @param loadedOnly true: the best loaded loader not shown yet; false: the head of the chain
     */
    public AdLoader getTopLoader(boolean loadedOnly) {
        return loadedOnly ? pickBestLoader(chain()) : firstLoader;
    }

    /** A loader from the cache pools to show instead of the given one, if there is a better one. */
    protected AdLoader fetchCachedLoader(AdLoader loader, boolean isLimited) {
        return findLoader(loader, isLimited);
    }

    @Override
    public AdLoader selectLoader(boolean selectCache) {
        AdLoader loader = getTopLoader(true);
        if (loader == null && selectCache) {
            loader = acquireLoader(false);
        }
        return loader;
    }

    void postLoaded(AdLoader loader) {
        if (destroyed) {
            return;
        }
        loader.markParentHasProcess();
        if (!loaderList.contains(loader)) {
            loaderList.add(loader);
        }
        onLoaderLoaded(loader);
    }

    protected void onLoaderLoaded(AdLoader loader) {
        worker.onGroupLoaded(this, loader);
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        if (destroyed) {
            return;
        }
        if (allLoadersFailed()) {
            finished = true;
            if (childGroup != null) {
                childGroup.startLoading();
            } else {
                worker.onGroupsFailed(this);
            }
        } else if (!parallel) {
            loadAds();
        }
    }

    @Override
    protected void onLoadFailed(AdLoader loader) {
        onLoaderFailed(loader);
    }
}
