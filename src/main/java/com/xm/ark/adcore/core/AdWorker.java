/*
 * Drives one ad position from config to show. load fetches the position's config from the shared
 * configSource. The config then resets the position's request frequency record, replaces any old
 * groups with new ones and starts the first group. Groups report back through onGroupLoaded,
 * onGroupsFailed, notifyLoader and requestLoad, while groupListener passes show events on to the
 * user's listener. The loading, loadedNotified and destroyed flags keep to one load at a time and
 * one loaded or failed report per load, and they stop loads and shows after destroy. Every cache
 * key getter resolves to the single key built from the unit id.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListener;
import com.xm.ark.adcore.ad.loader.AdGroupParams;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.ad.loader.BaseStratifyGroup;
import com.xm.ark.adcore.ad.loader.BiddingGroup;
import com.xm.ark.adcore.ad.loader.CacheAdLoader;
import com.xm.ark.adcore.ad.loader.FrequencyLimiter;
import com.xm.ark.adcore.ad.loader.StratifyShowGroup;
import com.xm.ark.adcore.ad.loader.cache.AdCache;
import com.xm.ark.adcore.ad.loader.cache.AdCacheHelper;
import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.loader.cache.LoaderCacheHelper;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyMatcher;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads and shows the ad of one ad position. It gets the position's config, builds one stratified
 * group per layer of sources (each layer the child of the one before), with the chain of loaders of
 * its sources, and loads the first layer; the next layer loads when all of a layer failed. On show,
 * the groups pick and show the best ready loader.
 */
public class AdWorker {

    /**
     * One counter for the whole process, so each worker gets a distinct id, starting at 1.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    /**
     * Shared by all workers. It is volatile so a source set on one thread is seen by loads started
     * on others.
     */
    private static volatile PositionConfigSource configSource = new ServerPositionConfigSource();

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final String workerId;
    private IAdListener adListener;
    /**
     * Null until the first config arrives; until then getUnitId and getPositionType fall back to
     * defaults.
     */
    private PositionConfigBean config;
    private BaseStratifyGroup firstGroup;
    private final List<BaseStratifyGroup> groups = new ArrayList<>();
    /**
     * Keyed by position key and filled and cleared only by callers, through putStrategyMatch and
     * clearPosition.
     */
    private final Map<String, AutoStrategyMatcher.AutoStrategyMatch> strategyMatches = new HashMap<>();
    private boolean cacheMode;
    private boolean loading;
    /**
     * True once onAdLoaded has fired for the current load; it also stops later failure reports for
     * that load.
     */
    private boolean loadedNotified;
    private boolean destroyed;

    /** Hears the groups and loaders, and tells the user. */
    private final IAdListener2 groupListener = new AdListener() {
        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // A listener without the show-failed callback gets a plain failure whose text is the
            // code followed directly by the message. For example, 500 and "no ad loaded" become
            // "500no ad loaded".
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            } else if (adListener != null) {
                adListener.onAdFailed(errorInfo.getCode() + errorInfo.getMessage());
            }
        }

        @Override
        public void onAdShowed() {
            if (adListener != null) {
                adListener.onAdShowed();
            }
        }

        @Override
        public void onAdClosed() {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onRewardFinish() {
            if (adListener != null) {
                adListener.onRewardFinish();
            }
        }
    };

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, new AdWorkerParams());
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this.context = context;
        this.request = request;
        // A null params is replaced by an empty one, so the groups and loaders built from it get a
        // non-null params.
        this.params = params != null ? params : new AdWorkerParams();
        this.workerId = String.valueOf(NEXT_ID.incrementAndGet());
        // The first worker created fills the global context if nothing has set it yet.
        if (AdContextProvider.getContext() == null && context != null) {
            AdContextProvider.init(context);
        }
    }

    /** Sets where every worker gets its position's config from. */
    public static void setConfigSource(PositionConfigSource source) {
        configSource = source;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    /** In cache mode the worker only preloads: its loaded ads go to the cache pool. */
    public void setCacheMode(boolean cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void load() {
        // A second load while one is running is dropped, not queued.
        if (destroyed || loading) {
            return;
        }
        loading = true;
        // Reset so this load reports its own result even if an earlier load already reported
        // success.
        loadedNotified = false;
        configSource.fetch(getPositionId(), new PositionConfigSource.Callback() {
            @Override
            public void onConfig(PositionConfigBean config) {
                onPositionConfig(config);
            }

            @Override
            public void onFailure(String message) {
                onLoadFailed(message);
            }
        });
    }

    private void onPositionConfig(PositionConfigBean positionConfig) {
        // A config that arrives after destroy is ignored.
        if (destroyed) {
            return;
        }
        if (positionConfig == null || positionConfig.adConfig == null || positionConfig.adConfig.isEmpty()) {
            onLoadFailed("the position has no ad source");
            return;
        }
        config = positionConfig;
        // The limit is set before the request is recorded, and both are keyed by the unit id,
        // which now comes from this config.
        FrequencyLimiter.getInstance().setLimit(getUnitId(), positionConfig.requestLimit);
        FrequencyLimiter.getInstance().recordRequest(getUnitId());
        // Old groups are dropped first so a reload doesn't leave two chains running. Loaders that
        // were shown survive, since their ad may still be on screen.
        releaseGroups(false);
        buildGroups(positionConfig);
        firstGroup.startLoading();
    }

    /**
     * Groups the items by layer number in ascending order and builds one group per layer, each one
     * the child of the group before it. If any item bids, every layer is parallel and uses the
     * bidding strategy; cache mode uses CacheAdLoader as the group whatever the strategy. For
     * example, items on layers 3, 1 and 1 give two groups: layer 1 with two loaders first, then
     * layer 3 with one.
     */
    private void buildGroups(PositionConfigBean positionConfig) {
        boolean bidding = false;
        TreeMap<Integer, List<PositionConfigBean.PositionConfigItem>> layers = new TreeMap<>();
        for (PositionConfigBean.PositionConfigItem item : positionConfig.adConfig) {
            bidding |= item.bidding;
            List<PositionConfigBean.PositionConfigItem> layer = layers.get(item.layer);
            if (layer == null) {
                layer = new ArrayList<>();
                layers.put(item.layer, layer);
            }
            layer.add(item);
        }
        int index = 0;
        BaseStratifyGroup previous = null;
        for (List<PositionConfigBean.PositionConfigItem> items : layers.values()) {
            AdGroupParams groupParams = new AdGroupParams(this, index++, groupListener, params, context);
            groupParams.setParallel(positionConfig.parallel || bidding);
            groupParams.setAutoLoad(positionConfig.autoLoad);
            groupParams.setStrategy(bidding ? AdGroupParams.Strategy.BIDDING : AdGroupParams.Strategy.STRATIFY);
            BaseStratifyGroup group = cacheMode ? new CacheAdLoader(groupParams, positionConfig)
                    : bidding ? new BiddingGroup(groupParams) : new StratifyShowGroup(groupParams);
            // Loaders are appended best first, so a group's chain follows ITEM_ORDER.
            items.sort(ITEM_ORDER);
            for (PositionConfigBean.PositionConfigItem item : items) {
                AdLoader loader = AdLoaderFactory.create(context, this, item, groupListener, params);
                // Multilevel mode is on only when the position has more than one layer.
                loader.setMultilevelMode(layers.size() > 1);
                group.appendLoader(loader);
            }
            if (previous == null) {
                firstGroup = group;
            } else {
                previous.setChildGroup(group);
            }
            groups.add(group);
            previous = group;
        }
    }

    /** Sources by price, then priority, then weight, best first. */
    private static final Comparator<PositionConfigBean.PositionConfigItem> ITEM_ORDER = (a, b) -> {
        // Each key sorts in descending order. For example, ecpm 2.0 comes before 1.5; on equal
        // ecpm, priority 5 comes before 3; after that, the higher weight comes first.
        if (a.ecpm != b.ecpm) {
            return Double.compare(b.ecpm, a.ecpm);
        }
        if (a.priority != b.priority) {
            return Integer.compare(b.priority, a.priority);
        }
        return Long.compare(b.weight, a.weight);
    };

    /** A group has a loaded ad. */
    public void onGroupLoaded(BaseStratifyGroup group, AdLoader loader) {
        // Clearing loading here lets load, and requestLoad through it, start a new load.
        loading = false;
        // Only the first loaded group of a load reaches the listener; later ones stay silent.
        if (!loadedNotified) {
            loadedNotified = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    }

    /** The last layer failed too. */
    public void onGroupsFailed(BaseStratifyGroup group) {
        onLoadFailed("no ad source of the position loaded");
    }

    private void onLoadFailed(String message) {
        loading = false;
        // A failure that comes after a success in the same load is not reported.
        if (!loadedNotified && adListener != null) {
            adListener.onAdFailed(message);
        }
    }

    public void show(Activity activity) {
        if (destroyed) {
            return;
        }
        if (firstGroup == null) {
            // The error code is 509 while a load is still running and 500 otherwise.
            groupListener.onAdShowFailed(new ErrorInfo(loading ? 509 : 500, "no ad loaded"));
            return;
        }
        // Showing starts at the first group with index 0; the groups choose which ready loader is
        // shown.
        firstGroup.showAd(activity, 0);
    }

    public void destroy() {
        // Marked first, so later load, show and config callbacks return early.
        destroyed = true;
        releaseGroups(true);
        // Dropping the listener keeps any later group event from reaching the user.
        adListener = null;
    }

    /**
     * Drops the groups; their loaders are destroyed, except those waiting in a cache pool and, unless
     * the worker ends, those shown (their ad may be on screen).
     */
    private void releaseGroups(boolean all) {
        for (BaseStratifyGroup group : groups) {
            // The next link is read before the loader may be destroyed, so the walk never uses a
            // destroyed loader.
            for (AdLoader loader = group.getTopLoader(false); loader != null; ) {
                AdLoader next = loader.getNextLoader();
                // A cached loader always survives. A shown loader survives a reload (all false)
                // but is destroyed when the worker ends (all true).
                if (!LoaderCacheHelper.isCached(loader) && (all || !loader.isHasTransferShow())) {
                    loader.destroy();
                }
                loader = next;
            }
            group.destroy();
        }
        groups.clear();
        firstGroup = null;
    }

    /**
     * The key argument is not used; readiness is the first group's answer.
     */
    public boolean isReady(String positionKey) {
        return firstGroup != null && firstGroup.isReady();
    }

    public boolean isLoading(String positionKey) {
        return loading;
    }

    public boolean isAvailable() {
        return !destroyed;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getGroupKey() {
        return getPositionId();
    }

    public String getPositionId() {
        return request.getAdPositionId();
    }

    public String getUnitId() {
        // Before any config arrives, or when the config has no unit id, the position id is used.
        return config != null && config.unitId != null ? config.unitId : getPositionId();
    }

    public int getPositionType() {
        return config != null ? config.adPositionType : 0;
    }

    public String getAdType() {
        return String.valueOf(getPositionType());
    }

    /**
     * Every cache key getter below returns this same key.
     */
    public String getCacheKey() {
        return AdCacheHelper.getCacheKey(getUnitId());
    }

    public String getDefaultCacheKey() {
        return getCacheKey();
    }

    public String getAdCodeShareCacheKey() {
        return getCacheKey();
    }

    public String getBottomCacheKey() {
        return getCacheKey();
    }

    public String getHighEcpmCacheKey() {
        return getCacheKey();
    }

    /** A group hands back a loaded loader it won't show: it waits in the pool its source's config names. */
    public void notifyLoader(String workerId, AdLoader loader) {
        // The loader goes into the pool its source's config names, under this worker's cache key.
        loader.getConfiguredCachePool().put(getCacheKey(), loader);
    }

    /** The best cached loader of this worker's unit: from the high-ecpm pool or the default one. */
    public AdLoader fetchLoader(boolean selectCache, boolean pop) {
        // selectCache chooses the high-ecpm pool over the default one. pop removes the loader;
        // otherwise the loader is only peeked at.
        AdCache cache = selectCache ? CachePoolProvider.getHighEcpmCache() : CachePoolProvider.getDefaultCache();
        return pop ? cache.pollByKey(getCacheKey()) : cache.peek(getCacheKey());
    }

    /** A loader from the pool of the given key, when it holds at least the required count. */
    public AdLoader loadFromCache(String workerPositionKey, String positionKey, int requiredCount) {
        AdCache pool = CachePoolProvider.getPool();
        // positionKey is not used. For example, a required count of 2 against a pool of size 1
        // returns null and takes nothing.
        return pool.size(workerPositionKey) >= requiredCount ? pool.pollByKey(workerPositionKey) : null;
    }

    public void putStrategyMatch(String positionKey, AutoStrategyMatcher.AutoStrategyMatch match) {
        strategyMatches.put(positionKey, match);
    }

    public AutoStrategyMatcher.AutoStrategyMatch getStrategyMatch(String positionKey) {
        return strategyMatches.get(positionKey);
    }

    public void clearPosition(String positionKey) {
        strategyMatches.remove(positionKey);
    }

    /** The loader now belongs to another worker or to a pool. */
    public void releaseLoader(String sessionId, AdLoader loader) {
        // Only a loader still pointing at this worker is unlinked, so a loader already taken by
        // another worker keeps its new target.
        if (loader.getTargetWorker() == this) {
            loader.setTargetWorker(null);
        }
    }

    /** A group gave a loaded loader away: a worker that loads by itself loads the next ad. */
    public void requestLoad(String workerId) {
        // Acts only on this worker's own id, and only when its config loads by itself, no load is
        // running and the worker is not destroyed.
        if (this.workerId.equals(workerId) && config != null && config.autoLoad && !loading && !destroyed) {
            load();
        }
    }
}
