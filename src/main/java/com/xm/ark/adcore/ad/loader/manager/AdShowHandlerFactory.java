/*
 * Chooses, for an ad about to be shown, the show handler that matches the cache pool its loader
 * came from. Each handler then does the same bookkeeping against its own pool. It puts a
 * pool-state string on the statistics bean, records a cache-show event, consumes the loader's
 * entry under the worker's cache key, and writes the pool-state string again. Each handler reads
 * its cache key from the AdWorker given at creation, so the handler is tied to that worker.
 */
package com.xm.ark.adcore.ad.loader.manager;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCodeShareCache;
import com.xm.ark.adcore.ad.loader.cache.BottomCache;
import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.loader.cache.DefaultCache;
import com.xm.ark.adcore.ad.loader.cache.HighEcpmCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdCacheStatistics;
import unnamed.AdShowHandler;

public class AdShowHandlerFactory {

    /**
     * The checks run in a fixed order, so a loader reporting several pool flags goes to the first
     * true one: high-eCPM, then ad-code-share, then bottom. The default handler is used only when
     * none of the flags is set.
     */
    public static AdShowHandler create(@NonNull AdLoader adLoader, AdWorker worker, String tag) {
        if (adLoader.isHighEcpmPoolCache()) {
            return new HighEcpmPoolHandler(worker, tag);
        } else if (adLoader.isAdCodeSharePoolCache()) {
            return new AdCodeSharePoolHandler(worker, tag);
        } else if (adLoader.isBottomAdPoolCache()) {
            return new BottomPoolHandler(worker, tag);
        } else {
            return new DefaultPoolHandler(worker, tag);
        }
    }

    /**
     * Handles loaders not flagged for any other pool, pairing the worker's default cache key with
     * the default cache.
     */
    private static final class DefaultPoolHandler implements AdShowHandler {

        private final AdWorker worker;
        private final String sourceTag;

        public DefaultPoolHandler(AdWorker worker, String tag) {
            this.worker = worker;
            this.sourceTag = tag;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            // The same cacheKey is used for the pool-state reads, the show record and the consume,
            // so all three refer to one pool entry.
            String cacheKey = worker.getDefaultCacheKey();
            String key = StringDecoder.decode("") + adLoader.getSceneAdId() + StringDecoder.decode("")
                    + adLoader.getPositionId() + StringDecoder.decode("") + cacheKey;
            DefaultCache adCache = CachePoolProvider.getDefaultCache();
            // Reading the pool before consuming means the bean holds the pre-show state while
            // recordCacheShow runs.
            statisticsAdBean.setCachePoolStrWhenAdShow(adCache.getCachePoolStr(cacheKey));
            // The fixed value 3 is passed by all four handlers alike.
            AdCacheStatistics.recordCacheShow(statisticsAdBean, cacheKey, 3, adLoader.getPositionId());
            // Consumes this loader's entry from the default pool under cacheKey.
            adCache.consumeCache(cacheKey, adLoader);
            // Overwrites the earlier string, so after onAdShow returns the bean carries the pool
            // state read after consumption.
            statisticsAdBean.setCachePoolStrWhenAdShow(adCache.getCachePoolStr(cacheKey));
        }
    }

    /**
     * Same sequence as the default handler, but with the worker's ad-code-share key and the
     * shared-code cache.
     */
    private static final class AdCodeSharePoolHandler implements AdShowHandler {

        private final AdWorker worker;
        private final String sourceTag;

        public AdCodeSharePoolHandler(AdWorker worker, String tag) {
            this.worker = worker;
            this.sourceTag = tag;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {

            // The ad-code-share key selects this loader's entry in the shared-code pool.
            String cacheKey = worker.getAdCodeShareCacheKey();
            String key = StringDecoder.decode("") + adLoader.getSceneAdId() + StringDecoder.decode("")
                    + adLoader.getPositionId() + StringDecoder.decode("") + cacheKey;
            AdCodeShareCache adCache = CachePoolProvider.getAdCodeShareCache();
            // Pre-consume snapshot, seen by the show record below.
            statisticsAdBean.setCachePoolStrWhenAdShow(adCache.getCachePoolStr(cacheKey));

            AdCacheStatistics.recordCacheShow(statisticsAdBean, cacheKey, 3, adLoader.getPositionId());

            // The entry is consumed only after the show is recorded, matching the order in the
            // other handlers.
            adCache.consumeCache(cacheKey, adLoader);

            // The post-consume state replaces the pre-show snapshot on the bean.
            statisticsAdBean.setCachePoolStrWhenAdShow(adCache.getCachePoolStr(cacheKey));
        }
    }

    /**
     * Bottom-pool variant, used only when neither the high-eCPM nor the ad-code-share flag is set.
     */
    private static final class BottomPoolHandler implements AdShowHandler {

        private final String sourceTag;
        private final AdWorker worker;

        public BottomPoolHandler(AdWorker worker, String tag) {
            this.sourceTag = tag;
            this.worker = worker;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            // The bottom cache key selects this loader's entry in the bottom pool.
            String cacheKey = worker.getBottomCacheKey();
            String key = StringDecoder.decode("") + adLoader.getSceneAdId() + StringDecoder.decode("")
                    + adLoader.getPositionId() + StringDecoder.decode("") + cacheKey;
            BottomCache adCache = CachePoolProvider.getBottomCache();
            // The snapshot is taken before recording and consuming, like the other handlers.
            statisticsAdBean.setCachePoolStrWhenAdShow(adCache.getCachePoolStr(cacheKey));

            AdCacheStatistics.recordCacheShow(statisticsAdBean, cacheKey, 3, adLoader.getPositionId());

            // Consumes the loader from the bottom pool, and the bean is then refreshed with the
            // pool state afterwards.
            adCache.consumeCache(cacheKey, adLoader);

            statisticsAdBean.setCachePoolStrWhenAdShow(adCache.getCachePoolStr(cacheKey));
        }
    }

    /**
     * Highest-priority variant, chosen whenever the loader reports the high-eCPM pool flag,
     * regardless of the other flags.
     */
    private static final class HighEcpmPoolHandler implements AdShowHandler {

        private final String sourceTag;
        private final AdWorker worker;

        public HighEcpmPoolHandler(AdWorker worker, String tag) {
            this.sourceTag = tag;
            this.worker = worker;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            // The high-eCPM key selects this loader's entry in the high-eCPM pool.
            String cacheKey = worker.getHighEcpmCacheKey();
            String key = StringDecoder.decode("") + adLoader.getSceneAdId() + StringDecoder.decode("")
                    + adLoader.getPositionId() + StringDecoder.decode("") + cacheKey;
            HighEcpmCache adCache = CachePoolProvider.getHighEcpmCache();
            // Pre-consume snapshot of the high-eCPM pool, visible to the show record.
            statisticsAdBean.setCachePoolStrWhenAdShow(adCache.getCachePoolStr(cacheKey));

            AdCacheStatistics.recordCacheShow(statisticsAdBean, cacheKey, 3, adLoader.getPositionId());

            // Consumes the loader's high-eCPM entry, and the following line stores the resulting
            // pool state on the bean.
            adCache.consumeCache(cacheKey, adLoader);

            statisticsAdBean.setCachePoolStrWhenAdShow(adCache.getCachePoolStr(cacheKey));
        }
    }

}
