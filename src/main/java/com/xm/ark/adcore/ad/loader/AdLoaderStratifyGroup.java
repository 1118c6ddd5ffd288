/*
 * Keeps one AdWorker's ad loaders as a doubly linked chain (firstLoader to lastLoader through pre
 * and next links), while subclasses supply loading, selection and showing. The chain-editing
 * methods keep the head, the tail and each loader's parent group and index in step; detachLoader
 * always edits the chain of the group that owns the loader. Failure callbacks are posted to the UI
 * thread, and a per-loader flag means only the first one posted for a loader is handled.
 * tryAcquireLoader can swap the chain for a loader taken from the shared cache pool.
 * computeResults turns per-source ecpm into strategy matches and copies them down the childGroup
 * links, which destroy also follows.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.loader.cache.AdCacheHelper;
import com.xm.ark.adcore.ad.loader.config.AdConfigHolder;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyMatcher;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import unnamed.LogUtils;

public abstract class AdLoaderStratifyGroup {
    public String logTag;
    private final int priority;
    protected final Context context;
    protected final String adType;
    protected final AdWorker worker;
    protected final AdWorkerParams workerParams;
    @Nullable
    protected IAdListener2 listener;
    protected final String sourceKey;
    @Nullable
    protected final String unitId;
    protected String positionKey;
    protected final int index;
    protected boolean running;
    protected boolean canceled;
    protected boolean destroyed;
    protected boolean finished;
    protected List<AdLoader> loaderList;

    /**
     * Head and tail of the chain; both are null when the group is empty, and isEmpty tests only
     * the head.
     */
    protected AdLoader firstLoader;
    protected AdLoader lastLoader;

    protected boolean bidding;
    protected boolean parallel;
    protected boolean autoLoad;
    public String groupKey;
    protected boolean cacheEnabled;
    protected AdGroupParams.Strategy strategy;
    protected final String workerId;
    protected long startTime;
    /**
     * StringBuffer gathering trace text across chain edits; checkLoadersProcessed passes it to
     * LogUtils when it finds a loop.
     */
    protected StringBuffer logBuilder;
    /**
     * Set only when tryAcquireLoader installs a pooled loader while no loader was recommended;
     * hasFallbackLoader returns it.
     */
    protected boolean fallbackSelected;
    /**
     * Written by computeResults on this group and on every group along the chain passed to it;
     * null when that call had an empty ecpm map.
     */
    protected Map<String, AutoStrategyMatcher.AutoStrategyMatch> loaderResults;

    /**
     * setChildGroup only accepts a group of exactly this class; destroy and computeResults follow
     * these links.
     */
    protected AdLoaderStratifyGroup childGroup;

    /**
     * The worker from params must be non-null, because its id and group key are read here.
     * cacheEnabled is read once from AdConfigHolder, so later config changes do not reach this
     * group.
     */
    public AdLoaderStratifyGroup(AdGroupParams params) {
        worker = params.getWorker();
        positionKey = params.getPositionKey();
        index = params.getIndex();
        adType = params.getAdType();
        sourceKey = params.getSourceKey();
        workerId = worker.getWorkerId();
        listener = params.getListener();
        workerParams = params.getWorkerParams();
        context = params.getContext();
        priority = params.getPriority();
        strategy = params.getStrategy();
        canceled = false;
        groupKey = worker.getGroupKey() + StringDecoder.decode("");
        loaderList = new ArrayList<>();
        cacheEnabled = AdConfigHolder.getInstance().isCacheEnabled();
        logBuilder = new StringBuffer();
        parallel = params.isParallel();
        autoLoad = params.isAutoLoad();
        unitId = params.getUnitId();
    }

    public abstract void startLoading();

    public abstract void showAd(Activity activity, int delay);

    public abstract boolean isReady();

    /**
     * Compares by identity against the non-cache selection, and a null selection gives false even
     * when the argument is null too.
     */
    public boolean isSelectedLoader(AdLoader loader) {
        AdLoader selected = selectLoader(false);
        return selected != null && selected == loader;
    }

    public AdLoader getAvailableLoader() {
        return selectLoader(true);
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    protected LoaderConfig getConfig() {
        return null;
    }

    protected abstract void loadAds();

    public abstract AdLoader selectLoader(boolean selectCache);

    protected void addObserver(Observer observer) {
    }

    protected abstract void onLoadFailed(AdLoader loader);

    protected abstract void onLoaderFailed(AdLoader loader);

    /**
     * Silently does nothing once destroy has cleared the listener.
     */
    protected void notifyShowFailed(ErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }
        listener.onAdShowFailed(errorInfo);
    }

    public void notifyWorker(String workerId, AdLoader loader) {
        worker.notifyLoader(workerId, loader);
    }

    /**
     * Marks the whole child chain as destroyed and drops listeners, but leaves the loaders alone;
     * clearLoaders(true) is what destroys them.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
        if (childGroup != null) {
            childGroup.destroy();
        }
    }

    // Tries to replace the current loader with a better or cached one from the shared pool
    protected boolean tryAcquireLoader(AdLoader currentRecommendedLoader) {
        // With no worker, or with an unavailable worker, nothing changes and the result is false.
        if (worker != null) {
            if (!worker.isAvailable()) {
                String message = logTag + StringDecoder.decode("");
                return false;
            }
            AdLoader cachedLoader = CachePoolProvider.getInstance().pollLoader(worker.getPositionId(), worker.getUnitId(), worker.getAdType(), false);
            if (cachedLoader != null) {
                // A swap only happens when the pooled loader targets a different worker; if it
                // targets this worker, the chain is kept and false is returned.
                if (cachedLoader.getTargetWorker() != worker) {
                    String message = logTag + StringDecoder.decode("");
                    // With no current loader, whatever pollAnyLoader returns becomes the whole
                    // chain and is flagged as a fallback.
                    if (currentRecommendedLoader == null) {
                        AdLoader loader = CachePoolProvider.getInstance().pollAnyLoader(worker.getPositionId(), worker.getUnitId(), worker.getAdType());
                        if (loader != null) {
                            message = logTag + StringDecoder.decode("");
                            logBuilder.append(StringDecoder.decode(""));
                            resetToLoader(loader);
                            fallbackSelected = true;
                            return true;
                        }
                    } else {
                        // Swaps only on a strictly higher pooled ecpm: current 10 against pooled
                        // 12 swaps, but 12 against 12 keeps the current one. The loader installed
                        // is the one pollAnyLoader returns, not necessarily cachedLoader.
                        if (currentRecommendedLoader.getEcpm() < cachedLoader.getEcpm()) {
                            message = logTag + StringDecoder.decode("");
                            AdLoader loader = CachePoolProvider.getInstance().pollAnyLoader(worker.getPositionId(), worker.getUnitId(), worker.getAdType());
                            if (loader != null) {
                                logBuilder.append(StringDecoder.decode(""));
                                // The old loader is unlinked and disconnected, reported to the
                                // worker and released by its own target worker under its session
                                // id before the chain is reset; this path does not set
                                // fallbackSelected.
                                removeLoader(currentRecommendedLoader);
                                notifyWorker(workerId, currentRecommendedLoader);
                                if (currentRecommendedLoader.getTargetWorker() != null) {
                                    currentRecommendedLoader.getTargetWorker().releaseLoader(currentRecommendedLoader.getSessionId(), currentRecommendedLoader);
                                }
                                logBuilder.append(StringDecoder.decode(""));
                                resetToLoader(loader);
                                return true;
                            }
                        }
                    }
                } else {
                    String message = logTag + StringDecoder.decode("");
                }
            } else {
                String message = logTag + StringDecoder.decode("");
                // With nothing in the pool, the unit's frequency limit decides whether the
                // worker's own cache key is tried.
                boolean isLimited = FrequencyLimiter.getInstance().isLimited(worker.getUnitId(), AdCacheHelper.getCacheKey(worker.getUnitId()));
                if (currentRecommendedLoader == null && isLimited) {
                    String message1 = logTag + StringDecoder.decode("");
                    // Only when nothing was recommended and the unit is limited; a hit becomes the
                    // sole loader and is flagged as a fallback.
                    AdLoader fromCache = CachePoolProvider.getPool().pollByKey(worker.getCacheKey());
                    if (fromCache != null) {
                        message1 = logTag + StringDecoder.decode("") + fromCache.getPositionId() + StringDecoder.decode("") + fromCache.getEcpmByProperty();
                        logBuilder.append(StringDecoder.decode(""));
                        resetToLoader(fromCache);
                        fallbackSelected = true;
                        return true;
                    }
                } else if (!isLimited) {
                    String building = StringDecoder.decode("") + worker.getUnitId() + StringDecoder.decode("");
                }
            }
        }
        return false;
    }

    protected AdLoader fetchLoader(boolean selectCache, boolean pop) {
        return worker.fetchLoader(selectCache, pop);
    }

    // Walks the loader chain; breaks the chain if a loop is detected
    public boolean checkLoadersProcessed() {
        Set<AdLoader> evaluatedLoaders = new HashSet<>();
        AdLoader currentLoader = firstLoader;
        while (currentLoader != null) {
            // Returns false at the first unprocessed loader, so a loop is only noticed after every
            // earlier loader was processed.
            if (!isProcessed(currentLoader)) {
                return false;
            }
            // Revisiting a loader means the links form a cycle: the next link of that loader's
            // recorded predecessor is cut, the trace is logged, and the walk ends as if the chain
            // had been fully processed.
            if (evaluatedLoaders.contains(currentLoader)) {
                logBuilder.append(StringDecoder.decode(""));
                logLoaderIds(firstLoader, currentLoader);
                logBuilder.append(StringDecoder.decode(""));
                AdLoader preLoader = currentLoader.getPreLoader();
                if (preLoader != null) {
                    preLoader.setNextLoader(null);
                }
                LogUtils.log(1, logBuilder.toString());
                currentLoader = null;
            } else {
                evaluatedLoaders.add(currentLoader);
                currentLoader = currentLoader.getNextLoader();
            }
        }
        return true;
    }

    /**
     * Reads the flag that handleLoadFailed and handleBidFailure set through markParentHasProcess.
     */
    protected boolean isProcessed(AdLoader loader) {
        return loader.isParentHasProcess();
    }

    /**
     * Guarded by the same flag as handleBidFailure, so for each loader only the first failure of
     * either kind reaches a subclass. The loader is marked processed before the callback, so
     * checkLoadersProcessed already counts it during onLoaderFailed.
     */
    private void handleLoadFailed(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        onLoaderFailed(loader);
    }

    /**
     * Hands the failure to the UI thread, so subclass callbacks run there rather than on the
     * thread of the failing loader.
     */
    protected void postLoadFailure(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> handleLoadFailed(loader), false);
    }

    /**
     * Besides calling onLoadFailed, a bidding group records a failed load with BidRecordManager,
     * using the loader's statistics bean fields and the current time.
     */
    private void handleBidFailure(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        onLoadFailed(loader);
        if (bidding) {
            BidRecordManager.getInstance().notifyLoaded(false, loader.getStatisticsAdBean().getSessionId(), loader.getSourceSessionId(),
                    loader.getStatisticsAdBean().getAdPosId(), loader.getPositionId(), loader.getPositionType(),
                    loader.getStatisticsAdBean().getTrueEcpm(), loader.getStatisticsAdBean().getSourceId(), false, System.currentTimeMillis());
        }
    }

    protected void postBidFailure(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> handleBidFailure(loader), false);
    }

    public boolean isBidding() {
        return bidding;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public int getPriority() {
        return priority;
    }

    public AdWorker getWorker() {
        return worker;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public boolean hasFallbackLoader() {
        return fallbackSelected;
    }

    /**
     * Counts by following next links from the head; an empty chain gives 0.
     */
    public int countLoaders() {
        int count = 0;
        AdLoader loader = firstLoader;
        while (loader != null) {
            loader = loader.getNextLoader();
            count++;
        }
        return count;
    }

    // True when every loader in the chain has a result and none of them succeeded
    public boolean allLoadersFailed() {
        // An empty chain returns true, since no loader disproves the condition.
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (!loader.mHasLoadResult) {
                return false;
            }
            if (loader.loadSucceed) {
                return false;
            }
        }
        return true;
    }

    /**
     * Links the loader after the tail without first detaching it from any other chain; its index
     * is its position after linking, so the third loader appended gets 2.
     */
    public void appendLoader(AdLoader loader) {
        logBuilder.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNextLoader(loader);
            loader.setPreLoader(lastLoader);
        }
        lastLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(indexOf(loader));
    }

    public void addLoaderFirst(AdLoader loader) {
        logBuilder.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));
        // A loader that is already the head is only logged.
        if (loader == firstLoader) {
            return;
        }
        logBuilder.append(StringDecoder.decode(""));
        // Unlinks the loader from wherever it sits, without disconnecting it, so that it is never
        // linked twice.
        removeLoaderWithLog(loader, false);
        if (firstLoader != null) {
            firstLoader.setPreLoader(loader);
            loader.setNextLoader(firstLoader);
            // After the detach, an old head with no next loader was the only one left, so it
            // becomes the tail.
            if (firstLoader.getNextLoader() == null) {
                lastLoader = firstLoader;
            }
        } else {
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            lastLoader = loader;
        }
        firstLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(indexOf(loader));
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getAdType() {
        return adType;
    }

    /**
     * Requires exactly the same class, so a subclass of this group's class is rejected; a null
     * argument fails at getClass.
     */
    public void setChildGroup(AdLoaderStratifyGroup childGroup) {
        if (childGroup.getClass() != getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.childGroup = childGroup;
    }

    public AdLoaderStratifyGroup getChildGroup() {
        return childGroup;
    }

    /**
     * Makes the loader the whole chain, leaving the old loaders' links and the loader's own pre
     * and next links untouched.
     */
    public void resetToLoader(AdLoader loader) {
        logBuilder.append(StringDecoder.decode(""));
        firstLoader = loader;
        lastLoader = loader;
        // For a loader with no parent, removeLoader finds no owning group, so it only logs stray
        // links and does not disconnect. The loader is then claimed by this group; a loader owned
        // by another group keeps that parent.
        if (loader.getParentAdLoaderStratifyGroup() == null) {
            logBuilder.append(StringDecoder.decode(""));
            removeLoader(loader);
            firstLoader = loader;
            lastLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    /**
     * Always disconnects the loader as well as unlinking it.
     */
    public void removeLoader(AdLoader currentLoader) {
        removeLoaderWithLog(currentLoader, true);
    }

    protected boolean isWorkerReady() {
        return getWorker() != null && getWorker().isReady(positionKey);
    }

    protected AdLoader acquireLoader(boolean fromCache) {
        return fetchLoader(fromCache, false);
    }

    public void removeLoaderWithLog(AdLoader loader, boolean removeFromGroup) {
        logBuilder.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));
        this.detachLoader(loader, removeFromGroup);
    }

    // Unlinks the loader from the chain of the group that owns it
    private void detachLoader(AdLoader loader, boolean removeFromGroup) {
        if (loader == null) {
            return;
        }
        AdLoaderStratifyGroup group = loader.getParentAdLoaderStratifyGroup();
        // Only the owning group edits links; any other group delegates to the owner, and a loader
        // with no owner just has its stray links logged.
        if (group == this) {
            AdLoader remove;
            if (loader == firstLoader) {
                remove = loader;
            } else {
                remove = firstLoader;
                // Searches from the head; a loader that is absent leaves remove null and the links
                // unchanged.
                while (remove != null && remove != loader) {
                    remove = remove.getNextLoader();
                }
                if (remove == firstLoader) {
                    remove = null;
                }
            }
            if (remove != null) {
                // Removing the head promotes its next loader, and an emptied chain also clears the
                // tail.
                if (remove == firstLoader) {
                    firstLoader = remove.getNextLoader();
                    if (firstLoader != null) {
                        firstLoader.setPreLoader(null);
                    } else {
                        lastLoader = null;
                    }
                } else if (remove == lastLoader) {
                    lastLoader = remove.getPreLoader();
                    if (remove.getPreLoader() != null) {
                        remove.getPreLoader().setNextLoader(null);
                    }
                } else {
                    if (remove.getPreLoader() != null) {
                        remove.getPreLoader().setNextLoader(remove.getNextLoader());
                    }
                    if (remove.getNextLoader() != null) {
                        remove.getNextLoader().setPreLoader(remove.getPreLoader());
                    }
                }
                // The removed loader loses both links, so it can be relinked anywhere.
                remove.setPreLoader(null);
                remove.setNextLoader(null);
            }
            // Disconnects whenever this group owns the loader, even if the loader was not found in
            // the chain.
            if (removeFromGroup) {
                loader.disconnect();
            }
        } else if (group != null) {
            group.detachLoader(loader, removeFromGroup);
        } else if (loader.getPreLoader() != null || loader.getNextLoader() != null) {
            logBuilder.append(StringDecoder.decode(""));
            logBuilder.append(StringDecoder.decode(""));
        }
    }

    /**
     * Destroys each loader when asked, then drops only the head and tail; links between loaders
     * and their parent pointers stay as they were.
     */
    public void clearLoaders(boolean releaseResources) {
        AdLoader loader = firstLoader;
        if (loader == null) {
            return;
        }
        if (releaseResources) {
            for (; loader != null; loader = loader.getNextLoader()) {
                loader.destroy();
            }
        }
        firstLoader = null;
        lastLoader = null;
    }

    public boolean isEmpty() {
        return firstLoader == null;
    }

    /**
     * Logs ids from loader through endLoader inclusive, or to the end of the chain if endLoader is
     * never reached.
     */
    protected void logLoaderIds(AdLoader loader, AdLoader endLoader) {
        while (loader != null) {
            logBuilder.append(loader.getPositionId());
            logBuilder.append(StringDecoder.decode(""));
            if (loader == endLoader) {
                loader = null;
            } else {
                loader = loader.getNextLoader();
            }
        }
    }

    protected AdLoader[] findLoaders(AdLoader rootLoader, boolean isBidParent) {
        return AdLoaderFactory.createLoaders(adType, worker, rootLoader, isBidParent, false);
    }

    protected AdLoader findLoader(AdLoader rootLoader, boolean isBidParent) {
        return AdLoaderFactory.createLoader(adType, worker, rootLoader, isBidParent);
    }

    // Picks the loaded, not yet shown loader with the highest ecpm, then priority, then weight
    protected AdLoader pickBestLoader(List<AdLoader> loaders) {
        AdLoader bestLoader = null;
        if (loaders != null && loaders.size() != 0) {
            // Ties on all three keys keep the earlier loader, because every comparison is strict:
            // ecpm 5, priority 1, weight 2 against 5, 1, 3 picks the second. A null or empty list
            // gives null.
            for (AdLoader loader : loaders) {
                if (!loader.isHasTransferShow() && loader.loadSucceed && (bestLoader == null
                        || bestLoader.getEcpm() < loader.getEcpm() || bestLoader.getEcpm() == loader.getEcpm()
                        && (bestLoader.getPriorityS() < loader.getPriorityS()
                        || bestLoader.getPriorityS() == loader.getPriorityS() && bestLoader.getWeightL() < loader.getWeightL()))) {
                    bestLoader = loader;
                }
            }
        }
        return bestLoader;
    }

    /**
     * An empty chain gives -1, but a loader missing from a non-empty chain gives the chain length,
     * for example 3 for three loaders.
     */
    protected int indexOf(AdLoader loader) {
        AdLoader currentLoader = firstLoader;
        if (currentLoader == null) {
            return -1;
        } else {
            int index = 0;
            while (currentLoader != null && currentLoader != loader) {
                currentLoader = currentLoader.getNextLoader();
                index++;
            }
            return index;
        }
    }

    protected AdLoader loadFromCache(String workerPositionKey, int requiredCount) {
        return worker.loadFromCache(workerPositionKey, positionKey, requiredCount);
    }

    /**
     * The loader argument is not used; it only clears this group's position key on the worker,
     * which must be non-null.
     */
    protected void reportResult(AdLoader loader) {
        getWorker().clearPosition(positionKey);
    }


    /**
     * Returns 1 when loader ranks higher and -1 when it ranks lower, by ecpm, then priority, then
     * weight. Two non-null loaders never give 0: a full tie such as 3, 2, 4 against 3, 2, 4 falls
     * to -1. A non-null loader beats null, and two nulls give 0.
     */
    protected int compareLoaders(AdLoader loader, AdLoader otherLoader) {
        if (loader != null && otherLoader != null) {
            if (loader.getEcpm() == otherLoader.getEcpm()) {
                return loader.getPriorityS() == otherLoader.getPriorityS() ? (loader.getWeightL() > otherLoader.getWeightL() ? 1 : -1) : (loader.getPriorityS() > otherLoader.getPriorityS() ? 1 : -1);
            } else {
                return loader.getEcpm() > otherLoader.getEcpm() ? 1 : -1;
            }
        } else if (loader != null && otherLoader == null) {
            return 1;
        } else {
            return loader == null && otherLoader != null ? -1 : 0;
        }
    }

    protected void startIfIdle() {
        // Only a group with no child group loads, and only once every loader is processed; an
        // empty chain counts as processed, so loadAds runs.
        if (childGroup == null && checkLoadersProcessed()) {
            String message = logTag + StringDecoder.decode("");
            loadAds();
        }
    }

    /**
     * Walks from the head towards loader: an earlier loader with no result, or one that succeeded
     * without timing out, gives false. The walk stops once the next loader weighs more than
     * loader. For example, with A weight 1, B weight 4, C weight 2 and loader C, only A is
     * checked, because B's weight of 4 ends the walk.
     */
    protected boolean arePreviousLoadersDone(AdLoader loader) {
        AdLoader currentLoader = firstLoader;
        while (currentLoader != loader) {
            if (!currentLoader.mHasLoadResult) {
                return false;
            }
            if (currentLoader.loadSucceed && !currentLoader.isTimeOut) {
                return false;
            }
            currentLoader = currentLoader.getNextLoader();
            if (currentLoader == null || currentLoader.getWeightL() > loader.getWeightL()) {
                break;
            }
        }
        return true;
    }

    // Builds strategy matches from the ecpm of each source and shares them along the group chain
    protected void computeResults(Map<String, Double> ecpmMap, AdLoaderStratifyGroup group) {
        double maxEcpm = 0.0;
        double avgEcpm = 0.0;
        String maxAdSource = StringDecoder.decode("");
        Map<String, AutoStrategyMatcher.AutoStrategyMatch> resultMap = null;
        AutoStrategyMatcher.AutoStrategyMatch finalMatch = null;
        if (ecpmMap.size() > 0) {
            resultMap = new HashMap<>();
            double sum = 0;
            int count = 0;
            for (Map.Entry<String, Double> entry : ecpmMap.entrySet()) {
                double currentValue = entry.getValue();
                String adSource = entry.getKey();
                // Negative values are left out of the max and the average, but they still get an
                // entry in the result map.
                if (currentValue < 0) {
                    continue;
                }
                count++;
                if (maxEcpm < currentValue) {
                    maxAdSource = adSource;
                    maxEcpm = currentValue;
                }
                sum += currentValue;
            }
            // Averages the non-negative values: for a 2, b 4 and c -1, the max is 4 from b and the
            // average is 3.
            if (sum > 0) {
                avgEcpm = sum / count;
            }
            // Writes the average into the caller's map under an extra key, so the second loop also
            // builds a match for it.
            ecpmMap.put(StringDecoder.decode(""), avgEcpm);
            for (Map.Entry<String, Double> entry : ecpmMap.entrySet()) {
                String adSource = entry.getKey();
                String displayName = adSource;
                if (StringDecoder.decode("").equals(adSource)) {
                    displayName = StringDecoder.decode("");
                }
                AutoStrategyMatcher.AutoStrategyMatch match = null;
                // With a null group, every key maps to a null match and finalMatch stays null.
                if (group != null) {
                    double currentValue = entry.getValue();
                    boolean negative = false;
                    // A negative value is looked up at the max ecpm, and its match's platform is
                    // then set to the max source.
                    if (currentValue < 0) {
                        negative = true;
                        currentValue = maxEcpm;
                    }
                    String message = logTag + StringDecoder.decode("") + unitId + StringDecoder.decode("") + displayName + StringDecoder.decode("") + currentValue + StringDecoder.decode("");
                    match = AutoStrategyMatcher.findMatch(unitId, currentValue, adSource);
                    // The first entry visited sets finalMatch, and the max source's entry replaces
                    // it when reached, even with a null match. Which entry comes first depends on
                    // the map's iteration order.
                    if (finalMatch == null || adSource.equals(maxAdSource)) {
                        finalMatch = match;
                    }
                    if (match == null) {
                        message = logTag + StringDecoder.decode("") + unitId + StringDecoder.decode("") + displayName + StringDecoder.decode("") + currentValue + StringDecoder.decode("");
                        AdConfigHolder.getInstance().recordMiss(group.getAdType());
                    } else {
                        // Every match found has its price and limit replaced by the overall max
                        // and average.
                        match.price = maxEcpm;
                        match.ecpmLimit = avgEcpm;
                        if (negative) {
                            match.adPlatform = maxAdSource;
                        }
                        message = logTag + StringDecoder.decode("") + unitId + StringDecoder.decode("") + displayName + StringDecoder.decode("") + currentValue + StringDecoder.decode("") + match.toKey();
                    }
                }
                resultMap.put(adSource, match);
            }
        }
        this.loaderResults = resultMap;
        if (finalMatch == null) {
            // With no match chosen, one is built from the unit, max, average and max source.
            finalMatch = AutoStrategyMatcher.AutoStrategyMatch.create(unitId, maxEcpm, avgEcpm, maxAdSource);
        }
        if (getWorker() != null) {
            getWorker().putStrategyMatch(positionKey, finalMatch);
        }
        // Walks from the given group, not from this one, down the childGroup links; each group
        // shares the same result map, and each BiddingGroup child gets the final match.
        for (AdLoaderStratifyGroup current = group; current != null; current = current.childGroup) {
            current.loaderResults = resultMap;
            if (current.childGroup instanceof BiddingGroup) {
                BiddingGroup biddingGroup = (BiddingGroup) current.childGroup;
                biddingGroup.matchResult = finalMatch;
            }
        }
    }
}
