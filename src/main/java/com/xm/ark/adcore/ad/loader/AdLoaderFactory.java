package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCache;
import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.TtFeedAdLoader;

/**
 * Makes the loader of each configured source, and finds in the cache pools a loader to show in
 * place of a worker's own.
 */
public class AdLoaderFactory {

    /** The loader of a source: the bytedance network's feed ad, bought by an s2s bid for a bidding source. */
    public static AdLoader create(Context context, AdWorker worker, PositionConfigBean.PositionConfigItem item,
                                  IAdListener listener, AdWorkerParams params) {
        AdSource source = new AdSource(item.sourceType);
        AdLoader loader = item.bidding
                ? new TtS2sBiddingLoader(context, source, item, listener, params, item.sourceType)
                : new TtFeedAdLoader(context, source, item, listener, params, item.sourceType);
        loader.setTargetWorker(worker);
        return loader;
    }

    /**
     * The best cached loader of the worker's pools when it beats the root loader, or when the root is
     * held back by its impression limit; else null. The loader stays in its pool.
     */
    public static AdLoader createLoader(String adType, AdWorker worker, AdLoader rootLoader, boolean isLimited) {
        return pick(bestCached(worker, rootLoader), rootLoader, isLimited);
    }

    /** {loader to show instead of the root or null, the cached loader it was compared with}. */
    public static AdLoader[] createLoaders(String adType, AdWorker worker, AdLoader rootLoader, boolean isBidParent, boolean pop) {
        AdLoader compared = bestCached(worker, rootLoader);
        return new AdLoader[]{pick(compared, rootLoader, isBidParent), compared};
    }

    private static AdLoader pick(AdLoader candidate, AdLoader rootLoader, boolean isLimited) {
        if (candidate == null) {
            return null;
        }
        boolean better = rootLoader == null || candidate.getEcpm() > rootLoader.getEcpm();
        boolean rootHeldBack = isLimited && rootLoader != null && ImpressionLimiter.isInCooldown(rootLoader);
        return better || rootHeldBack ? candidate : null;
    }

    private static AdLoader bestCached(AdWorker worker, AdLoader rootLoader) {
        AdLoader best = null;
        for (AdCache cache : CachePoolProvider.getInstance().allCaches()) {
            AdLoader loader = cache.peek(worker.getCacheKey());
            if (loader != null && loader != rootLoader && (best == null || loader.getEcpm() > best.getEcpm())) {
                best = loader;
            }
        }
        return best;
    }
}
