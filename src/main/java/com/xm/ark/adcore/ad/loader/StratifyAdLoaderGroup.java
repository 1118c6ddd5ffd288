/*
 * Picks which loader in a layered group should display its ad, and shows it or reports why it
 * cannot. show starts from the top loader. If that loader was already transferred to a show or
 * sits in the cache, it swaps in the next listed or a freshly fetched loader and calls itself
 * again. Otherwise it picks the best candidate through fetchCachedLoader when the cache is off, or
 * findLoaders when it is on, then turns it into an entity and shows it. Displaced loaders go back
 * to the worker through notifyWorker, and a non-cached one also triggers requestLoad.
 * showNextAvailable runs a similar replacement walk but only answers whether something can be
 * shown.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.loader.cache.LoaderCacheHelper;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdStatReporter;

/**
 * @des 单次请求联盟的多层聚合策略
 */
public class StratifyAdLoaderGroup extends BaseStratifyGroup2 {
    public StratifyAdLoaderGroup(AdGroupParams params) {
        super(params);
        // logTag joins adType, the group id and index, and is used as the prefix for every log
        // message built in this class.
        logTag = StringDecoder.decode("") + adType + StringDecoder.decode("") + params
                .getGroupId() + StringDecoder.decode("") + index + StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity, int delay) {
        String divideLoggerMessage;

        String prefixMsg = logTag + StringDecoder.decode("");
        AdLoader currentLoader = getTopLoader(true);
        // nextLoader is null when loaderList is empty, and later branches rely on that null to
        // mean there is no successor.
        AdLoader nextLoader = (loaderList.size() > 0) ? loaderList.get(0) : null;

        // 当前展示的广告数据不为空
        if (currentLoader != null) {

            // Linking the loader to this group lets releaseStratifyLoaders find its owning group
            // through getParentAdLoaderStratifyGroup and remove it there.
            currentLoader.setParentAdLoaderStratifyGroup(this);

            prefixMsg = logTag + StringDecoder.decode("");

            boolean hasTransferShow = currentLoader.isHasTransferShow();
            boolean adInCache = LoaderCacheHelper.isCached(currentLoader);
            // A loader that was already transferred to a show, or that is held in the cache, is
            // never shown directly here; it is replaced and show is entered again.
            if (hasTransferShow || adInCache) {
                String divideErrorTipMsg = StringDecoder.decode(hasTransferShow ? "" : "");
                divideLoggerMessage = logTag + divideErrorTipMsg + StringDecoder.decode("") + currentLoader.getPositionId();
                if (nextLoader != null) {
                    divideLoggerMessage = logTag + StringDecoder.decode("") + nextLoader.getPositionId();
                } else {
                    // The current loader is removed before fetchLoader runs. If fetchLoader still
                    // hands back the same object, it counts as no replacement.
                    removeLoader(currentLoader);

                    nextLoader = fetchLoader(currentLoader.isHighEcpmPoolCache(), true);
                    if (nextLoader == currentLoader) {
                        nextLoader = null;
                    }
                    if (nextLoader != null) {
                        divideLoggerMessage = logTag + StringDecoder.decode("") + nextLoader.getPositionId();
                    }
                }

                // With no replacement, a failure stat is recorded and error 503 is reported, which
                // ends this show call.
                if (nextLoader == null) {
                    divideLoggerMessage = logTag + StringDecoder.decode("");
                    currentLoader.showFailStat(StringDecoder.decode("") + divideErrorTipMsg);
                    notifyShowFailed(new ErrorInfo(503, divideErrorTipMsg));
                    return;
                }

                logBuilder.append(StringDecoder.decode(""));

                // 更新下一个需要请求的物料
                removeLoaderWithLog(currentLoader, false);
                // The replacement is put at the front, so the recursive show treats it as the new
                // top loader.
                addLoaderFirst(nextLoader);
                show(activity, delay);
                return;
            }
            divideLoggerMessage = logTag + StringDecoder.decode("") + currentLoader.getPositionId();

            //可用性判断
            boolean impressionLimit = ImpressionLimiter.hasImpressionLimit(currentLoader);
            AdLoader bestLoader;
            if (!cacheEnabled) {
                // A negative compareLoaders result moves nextLoader to the front and makes it the
                // current loader for the cache lookup below.
                if (compareLoaders(currentLoader, nextLoader) < 0) {
                    logBuilder.append(StringDecoder.decode(""));
                    removeLoader(nextLoader);
                    addLoaderFirst(nextLoader);
                    currentLoader = nextLoader;
                }
                // A non-null result is a better cached loader, and it takes the front slot instead
                // of the current one.
                bestLoader = fetchCachedLoader(currentLoader, impressionLimit);
                if (bestLoader != null) {
                    logBuilder.append(StringDecoder.decode(""));
                    removeLoader(currentLoader);
                    addLoaderFirst(bestLoader);
                    // Only a non-cached loader is returned to the worker, and a new load is
                    // requested to refill the slot.
                    if (!currentLoader.isCache()) {
                        notifyWorker(workerId, currentLoader);
                        getWorker().requestLoad(workerId);
                    }
                    divideLoggerMessage = logTag + StringDecoder.decode("") + bestLoader.getEcpm() + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("");
                } else if (ImpressionLimiter.isInCooldown(currentLoader)) {
                    String tipMsg = StringDecoder.decode("");
                    divideLoggerMessage = logTag + StringDecoder.decode("");
                    fallbackSelected = false;
                    AdStatReporter.report(currentLoader.getStatisticsAdBean(), 1);
                    if (!currentLoader.isCache()) {
                        notifyWorker(workerId, currentLoader);
                        getWorker().requestLoad(workerId);
                    } else {
                        prefixMsg = logTag + StringDecoder.decode("");
                        currentLoader.subCacheQuoteCount();
                    }

                    // The field is copied to a local so the null check and the call use the same
                    // reference.
                    IAdListener2 listener = this.listener;
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(-500, tipMsg));
                    }
                    return;
                } else {
                    divideLoggerMessage = logTag + StringDecoder.decode("");
                    bestLoader = currentLoader;
                }
            } else {
                // [0] 为要展示的loader，[1] 为参与比较的另一个loader
                AdLoader[] loaders = findLoaders(currentLoader, impressionLimit);
                bestLoader = loaders[0];
                AdLoader comparedLoader = loaders[1];
                if (bestLoader != null) {
                    // A cached loader that loses its slot gets its quote count decremented rather
                    // than being returned to the worker.
                    if (currentLoader.isCache()) {
                        currentLoader.subCacheQuoteCount();
                    }
                    logBuilder.append(StringDecoder.decode(""));
                    removeLoader(currentLoader);
                    addLoaderFirst(bestLoader);
                    if (!currentLoader.isCache()) {
                        notifyWorker(workerId, currentLoader);
                        getWorker().requestLoad(workerId);
                    }
                    // Cooldown is still reported here even though another loader goes on to be
                    // shown.
                    if (ImpressionLimiter.isInCooldown(currentLoader)) {
                        AdStatReporter.report(currentLoader.getStatisticsAdBean(), 1);
                    }
                    divideLoggerMessage = logTag + StringDecoder.decode("") + bestLoader.getEcpm() + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("");
                } else if (ImpressionLimiter.isInCooldown(currentLoader)) {
                    String tipMsg = StringDecoder.decode("");
                    divideLoggerMessage = logTag + StringDecoder.decode("");
                    fallbackSelected = false;
                    AdStatReporter.report(currentLoader.getStatisticsAdBean(), 1);
                    if (!currentLoader.isCache()) {
                        notifyWorker(workerId, currentLoader);
                        getWorker().requestLoad(workerId);
                    } else {
                        prefixMsg = logTag + StringDecoder.decode("");
                        currentLoader.subCacheQuoteCount();
                    }

                    IAdListener2 listener = this.listener;
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(-500, tipMsg));
                    }
                    return;
                } else {
                    divideLoggerMessage = logTag + StringDecoder.decode("");
                    bestLoader = currentLoader;
                }
                // The replacement is recorded only on the cache-enabled path; the compared loader
                // may be null.
                LoaderReplaceRecorder.record(bestLoader, currentLoader, comparedLoader);
            }

            // The chosen loader is bound to the context, worker, params, position key and
            // listener, and the resulting entity is what actually shows.
            AdLoader loader = bestLoader.toEntity(context, getWorker(), workerParams, positionKey,
                    listener);
            loader.setParentAdLoaderStratifyGroup(this);
            loader.show(activity, delay);
        } else {
            prefixMsg = logTag + StringDecoder.decode("");
            fallbackSelected = false;
            int errorCode;
            String errorMessage;
            // Error 509 means the worker is still loading this position key; otherwise 500 means
            // there is nothing to show.
            if (getWorker().isLoading(positionKey)) {
                errorCode = 509;
                errorMessage = StringDecoder.decode("");
            } else {
                errorCode = 500;
                errorMessage = StringDecoder.decode("");
            }
            notifyShowFailed(new ErrorInfo(errorCode, errorMessage));
        }
    }

    /**
     * 释放策略中的组件
     */
    @Override
    protected void releaseStratifyLoaders(
            AdLoader currentBestLoader,
            AdLoader comparedLoader) {

        // The compared loader is removed from whichever group owns it, not necessarily this one.
        // If it is not cached, it is handed back to the worker without a new load request.
        if (comparedLoader != null) {
            if (comparedLoader.getParentAdLoaderStratifyGroup() != null) {
                logBuilder.append(StringDecoder.decode(""));
                comparedLoader.getParentAdLoaderStratifyGroup().removeLoader(comparedLoader);
            }
            if (!comparedLoader.isCache()) {
                notifyWorker(workerId, comparedLoader);
            }
        }

        // A non-cached winner is notified to the worker and then moved back to the front of this
        // group's list.
        if (!currentBestLoader.isCache()) {
            logBuilder.append(StringDecoder.decode(""));
            removeLoader(currentBestLoader);
            notifyWorker(workerId, currentBestLoader);
            addLoaderFirst(currentBestLoader);
        }
    }

    /**
     * Returns true when the top loader is an ordinary loader, or a cached, VAD or high-ECPM loader
     * not yet transferred to a show. After such a transfer, an acquired replacement goes to the
     * front and the check repeats. It returns false with no top loader or no replacement.
     */
    @Override
    public boolean showNextAvailable() {
        AdLoader nextLoader = null;
        AdLoader currentLoader = getTopLoader(true);
        if (currentLoader == null) {
            return false;
        }
        if (currentLoader.isCache() || currentLoader.isVADPosIdRequest() || currentLoader.isHighEcpmPoolCache()) {
            if (currentLoader.isHasTransferShow()) {
                nextLoader = acquireLoader(currentLoader.isHighEcpmPoolCache());
                if (nextLoader != null) {
                    String logPrefix = this.logTag + StringDecoder.decode("") +
                            nextLoader.getPositionId();
                    logBuilder.append(StringDecoder.decode(""));
                    removeLoader(currentLoader);
                    addLoaderFirst(nextLoader);
                    return showNextAvailable();
                }
            } else {
                return true;
            }
            return false;
        }
        return true;
    }
}
