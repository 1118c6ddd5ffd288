/*
 * Preloads ads into the cache pool in cache mode and never shows them: showAd does nothing and
 * loaders that do not support caching are turned away. When a loader finishes loading, it is
 * recorded under cacheKey. If a pendingLoader is already set, the loader is also removed from the
 * group and released.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * 广告缓存池里的广告预加载器
 */
public class CacheAdLoader extends AdLoaderGroup {
    public CacheAdLoader(AdGroupParams adWrapperParams, PositionConfigBean positionConfig) {
        super(adWrapperParams, positionConfig);
        cacheMode = true;
        logPrefix = StringDecoder.decode("")
                + groupName + StringDecoder.decode("")
                + adWrapperParams.getGroupId()
                + StringDecoder.decode("")
                + groupCode + StringDecoder.decode("");
    }

    @Override
    public void showAd(Activity activity, int delay) {
        // 空实现
    }

    @Override
    public boolean isPreloadEnabled() {
        // Always false, so this group does not report preloading as enabled.
        return false;
    }

    @Override
    public void addToCache(AdLoader loader) {
        if (!loader.isSupportCache()) {
            String s = logPrefix + loader + StringDecoder.decode("");
            return;
        }
        super.addToCache(loader);
    }

    @Override
    protected void onLoaderLoaded(AdLoader loader) {
        String s = logPrefix + StringDecoder.decode("");
        // With no pendingLoader the loader is only recorded. Otherwise it is removed without the
        // flag, recorded, then released. The parent's onLoaderLoaded runs in both cases.
        if (pendingLoader == null) {
            recordLoader(cacheKey, loader);// 先记录
        } else {
            logBuilder.append(StringDecoder.decode(""));
            removeLoader(loader, false);

            recordLoader(cacheKey, loader);// 再记录
            releaseLoader(loader);
        }
        super.onLoaderLoaded(loader);
    }

    @Override
    protected boolean shouldSkipLoader(AdLoader loader) {
        return false;
    }
}
