/*
 * Shows an ad from a stratified group of ad loaders, choosing which loader actually gets displayed
 * and falling back when none can. doShow takes the group's top loader. Depending on whether that
 * loader was already transferred or cached, is under an impression limit or cooldown, and on the
 * group's cacheEnabled flag, it swaps in a substitute, shows it, or reports a failure through the
 * group's listener. With no top loader, it hands off to the child group. isReady applies a similar
 * swap for transferred loaders so readiness matches what show would display, and all paths mutate
 * the group's loaderList, logBuilder and fallbackSelected.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.loader.cache.LoaderCacheHelper;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import unnamed.AdStatReporter;

public class StratifyShowGroup extends BaseStratifyGroup {

    public StratifyShowGroup(AdGroupParams params) {
        super(params);
        // logTag combines adType, the group id and index, and every later trace string in this
        // class is built on it.
        logTag = StringDecoder.decode("") + adType + StringDecoder.decode("") + params.getGroupId() + StringDecoder.decode("") + index + StringDecoder.decode("");
    }

    /**
     * Static so it can drive any BaseStratifyGroup; the outcome is a side effect: an entity is
     * shown, a substitute is moved first and show re-entered, the child group shows, or
     * listener.onAdShowFailed fires.
     */
    protected static void doShow(BaseStratifyGroup group, Activity activity, int delay) {
        String traceId = group.logTag + StringDecoder.decode("");
        AdLoader selected = group.getTopLoader(true);
        // The best-ranked loader is computed before any list changes, so it may be any entry,
        // including one later removed.
        AdLoader compared = pickBest(group.loaderList);
        // Any non-empty list asks the worker to reload this workerId before selection goes
        // further.
        if (group.loaderList.size() > 0) {
            group.getWorker().requestLoad(group.workerId);
        }
        if (selected != null) {
            selected.setParentAdLoaderStratifyGroup(group);
            String tLogTag = group.logTag + StringDecoder.decode("");
            boolean hasTransferShow = selected.isHasTransferShow();
            boolean cached = LoaderCacheHelper.isCached(selected);
            // A top loader that was already transferred for show or sits in the cache is not shown
            // directly; a substitute is looked for instead.
            if (hasTransferShow || cached) {
                String itemTransferKey = hasTransferShow ? StringDecoder.decode("") : StringDecoder.decode("");
                tLogTag = group.logTag + itemTransferKey + StringDecoder.decode("") + selected.getPositionId();
                if (compared != null) {
                    group.loaderList.remove(compared);
                    tLogTag = group.logTag + StringDecoder.decode("") + compared.getPositionId();
                } else {
                    // Without a ranked candidate, selected is dropped and fetchLoader is asked
                    // with the same high-ecpm-pool flag; getting selected itself back counts as no
                    // substitute.
                    group.removeLoader(selected);
                    AdLoader tLoader = group.fetchLoader(selected.isHighEcpmPoolCache(), true);
                    compared = (tLoader == selected) ? null : tLoader;
                    if (compared != null) {
                        tLogTag = group.logTag + StringDecoder.decode("") + compared.getPositionId();
                    }
                }
                // The substitute is placed first and group.show runs doShow again on the reordered
                // list.
                if (compared != null) {
                    tLogTag = group.logTag + StringDecoder.decode("") + compared.getPositionId();
                    group.logBuilder.append(StringDecoder.decode(""));
                    group.removeLoaderWithLog(selected, false);
                    group.addLoaderFirst(compared);
                    group.show(activity, delay);
                } else {
                    // No substitute: a show-fail stat is recorded and the listener gets code 503
                    // with itemTransferKey as its message.
                    tLogTag = group.logTag + StringDecoder.decode("");
                    selected.showFailStat(StringDecoder.decode("") + itemTransferKey);
                    IAdListener2 ownerListener = group.listener;
                    if (ownerListener != null) {
                        ownerListener.onAdShowFailed(new ErrorInfo(503, itemTransferKey));
                    }
                }
                // The transferred or cached case never reaches the entity conversion below.
                return;
            }
            String tagKey = group.logTag + StringDecoder.decode("") + selected.getPositionId();
            boolean isLimited = ImpressionLimiter.hasImpressionLimit(selected);
            AdLoader loaderNeedToShow;
            // With caching disabled, a single cached replacement is looked up; otherwise
            // findLoaders returns both a replacement and an origin loader.
            if (!group.cacheEnabled) {
                loaderNeedToShow = group.fetchCachedLoader(selected, isLimited);
                if (loaderNeedToShow != null) {
                    group.logBuilder.append(StringDecoder.decode(""));
                    group.removeLoader(selected);
                    group.addLoaderFirst(loaderNeedToShow);
                    // Only a non-cache loader gives its slot back to the worker, which is notified
                    // and asked to reload.
                    if (!selected.isCache()) {
                        group.notifyWorker(group.workerId, selected);
                        group.getWorker().requestLoad(group.workerId);
                    }
                    tLogTag = group.logTag + StringDecoder.decode("") + loaderNeedToShow.getEcpm() + StringDecoder.decode("") + selected.getEcpm() + StringDecoder.decode("");
                } else if (ImpressionLimiter.isInCooldown(selected)) {
                    StringDecoder.decode("");
                    tLogTag = group.logTag + StringDecoder.decode("");
                    AdStatReporter.report(selected.getStatisticsAdBean(), 1);
                    if (!selected.isCache()) {
                        group.logBuilder.append(StringDecoder.decode(""));
                        group.removeLoader(selected);
                        group.notifyWorker(group.workerId, selected);
                        group.getWorker().requestLoad(group.workerId);
                    } else {
                        tLogTag = group.logTag + StringDecoder.decode("");
                        selected.subCacheQuoteCount();
                    }
                    group.fallbackSelected = false;
                    IAdListener2 ownerListener = group.listener;
                    if (ownerListener != null) {
                        ownerListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                    }
                    return;
                } else {
                    tLogTag = group.logTag + StringDecoder.decode("");
                    loaderNeedToShow = selected;
                }
            } else {
                // Index 0 is the replacement or null, index 1 is the origin loader passed to
                // LoaderReplaceRecorder.
                AdLoader[] pairs = group.findLoaders(selected, isLimited);
                loaderNeedToShow = pairs[0];
                AdLoader orgLoader = pairs[1];
                if (loaderNeedToShow != null) {
                    // In this branch a cache loader's quote count drops as soon as it is replaced,
                    // unlike the cacheEnabled-false branch.
                    if (selected.isCache()) {
                        selected.subCacheQuoteCount();
                    }
                    group.logBuilder.append(StringDecoder.decode(""));
                    group.removeLoader(selected);
                    group.addLoaderFirst(loaderNeedToShow);
                    if (!selected.isCache()) {
                        group.notifyWorker(group.workerId, selected);
                        group.getWorker().requestLoad(group.workerId);
                    }
                    // A replaced loader that is still cooling down reports the same stat as the
                    // failure path.
                    if (ImpressionLimiter.isInCooldown(selected)) {
                        AdStatReporter.report(selected.getStatisticsAdBean(), 1);
                    }
                    tLogTag = group.logTag + StringDecoder.decode("") + loaderNeedToShow.getEcpm() + StringDecoder.decode("") + selected.getEcpm() + StringDecoder.decode("");
                } else if (ImpressionLimiter.isInCooldown(selected)) {
                    StringDecoder.decode("");
                    tLogTag = group.logTag + StringDecoder.decode("");
                    AdStatReporter.report(selected.getStatisticsAdBean(), 1);
                    if (!selected.isCache()) {
                        group.logBuilder.append(StringDecoder.decode(""));
                        group.removeLoader(selected);
                        group.notifyWorker(group.workerId, selected);
                        group.getWorker().requestLoad(group.workerId);
                    } else {
                        tLogTag = group.logTag + StringDecoder.decode("");
                        selected.subCacheQuoteCount();
                    }
                    group.fallbackSelected = false;
                    IAdListener2 ownerListener = group.listener;
                    if (ownerListener != null) {
                        ownerListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                    }
                    return;
                } else {
                    tLogTag = group.logTag + StringDecoder.decode("");
                    loaderNeedToShow = selected;
                }
                // Recorded for both the replacement and the keep-selected outcomes; the cooldown
                // return above skips it.
                LoaderReplaceRecorder.record(loaderNeedToShow, selected, orgLoader);
            }

            // The chosen loader is bound to the group's context, worker, params, positionKey and
            // listener, then linked back to the group before showing.
            AdLoader entity = loaderNeedToShow.toEntity(group.context, group.getWorker(), group.workerParams,
                    group.positionKey, group.listener);
            entity.setParentAdLoaderStratifyGroup(group);
            entity.show(activity, delay);
        } else if (group.childGroup != null) {
            String childTagKey = group.logTag + StringDecoder.decode("");
            group.childGroup.showAd(activity, delay);
        } else {
            String childTagKey = group.logTag + StringDecoder.decode("");
            group.fallbackSelected = false;
            String errorMessage;
            int err;
            // The error code tells callers whether to wait: 509 while the worker is still loading
            // positionKey, 500 otherwise.
            if (group.getWorker().isLoading(group.positionKey)) {
                errorMessage = StringDecoder.decode("");
                err = 509;
            } else {
                errorMessage = StringDecoder.decode("");
                err = 500;
            }
            IAdListener2 ownerListener = group.listener;
            if (ownerListener != null) {
                ownerListener.onAdShowFailed(new ErrorInfo(err, errorMessage));
            }
        }
    }

    // 按 ecpm、优先级、权重依次比较，选出最优的 loader
    private static AdLoader pickBest(List<AdLoader> loaderList) {
        // Higher ecpm wins, then higher priorityS, then higher weightL, and a full tie keeps the
        // earlier entry. For example, A(ecpm 10, priority 2) and B(ecpm 10, priority 3) give B. An
        // empty list returns null.
        AdLoader compared = null;
        for (AdLoader a : loaderList) {
            if (compared == null) {
                compared = a;
            } else if (compared.getEcpm() == a.getEcpm()) {
                if (compared.getPriorityS() == a.getPriorityS()) {
                    compared = compared.getWeightL() < a.getWeightL() ? a : compared;
                } else {
                    compared = compared.getPriorityS() < a.getPriorityS() ? a : compared;
                }
            } else {
                compared = compared.getEcpm() < a.getEcpm() ? a : compared;
            }
        }
        return compared;
    }

    /**
     * 执行展示广告
     */
    @Override
    public void show(Activity activity, int delay) {
        // All display logic lives in the static doShow so other group types can reuse it.
        doShow(this, activity, delay);
    }

    /**
     * Only a cache, VAD-request or high-ecpm-pool loader that was already transferred is not
     * ready. acquireLoader swaps in a replacement and readiness is re-checked recursively,
     * stopping once the top loader is untransferred or no replacement is found.
     */
    @Override
    public boolean isReady() {
        AdLoader loaderNeedToShow = getTopLoader(true);
        if (loaderNeedToShow != null) {
            boolean transferShow = (loaderNeedToShow.isCache() || loaderNeedToShow.isVADPosIdRequest() || loaderNeedToShow.isHighEcpmPoolCache()) && loaderNeedToShow.isHasTransferShow();
            if (transferShow) {
                AdLoader acquired = acquireLoader(loaderNeedToShow.isHighEcpmPoolCache());
                if (acquired != null) {
                    String loaderPick = logTag + StringDecoder.decode("") + acquired.getPositionId();
                    logBuilder.append(StringDecoder.decode(""));
                    removeLoader(loaderNeedToShow);
                    addLoaderFirst(acquired);
                    return isReady();
                }
                return false;
            }
            return true;
        }
        // With no top loader, readiness comes from the child group, and no child means not ready.
        if (childGroup != null) {
            return childGroup.isReady();
        }
        return false;
    }

}
