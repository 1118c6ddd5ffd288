package com.xm.ark.adcore.ad.loader;

/**
 * The base of the second rendering of the stratified show step: ready means it can show its next
 * available loader.
 */
public abstract class BaseStratifyGroup2 extends BaseStratifyGroup {

    public BaseStratifyGroup2(AdGroupParams params) {
        super(params);
    }

    /** Hands the loaders that lost to the best one back to the cache pool. */
    protected abstract void releaseStratifyLoaders(AdLoader currentBestLoader, AdLoader comparedLoader);

    public abstract boolean showNextAvailable();

    @Override
    public boolean isReady() {
        return showNextAvailable();
    }
}
