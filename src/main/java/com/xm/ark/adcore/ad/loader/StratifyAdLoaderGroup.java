package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.loader.cache.LoaderCacheHelper;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

import unnamed.StatisticsHelper;

/**
 * @des 单次请求联盟的多层聚合策略
 */
public class StratifyAdLoaderGroup extends BaseStratifyGroup2 {
    public StratifyAdLoaderGroup(AdGroupParams params) {
        super(params);
        logPrefix = StringDecoder.decode("") + groupName + StringDecoder.decode("") + params
                .getGroupId() + StringDecoder.decode("") + groupId + StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity, int startIndex) {
        String divideLoggerMessage;

        String prefixMsg = logPrefix + StringDecoder.decode("");
        AdLoader currentLoader = getCurrentLoader();
        AdLoader nextLoader = (loaderList.size() > 0) ? loaderList.get(0) : null;

        // 当前展示的广告数据不为空
        if (currentLoader != null) {

            currentLoader.setParentAdLoaderStratifyGroup(this);

            prefixMsg = logPrefix + StringDecoder.decode("");

            boolean hasTransferShow = currentLoader.isHasTransferShow();
            boolean adInCache = LoaderCacheHelper.isCached(currentLoader);
            if (hasTransferShow || adInCache) {
                String divideErrorTipMsg = StringDecoder.decode(hasTransferShow ? "" : "");
                divideLoggerMessage = logPrefix + divideErrorTipMsg + StringDecoder.decode("") + currentLoader.getPositionId();
                if (nextLoader != null) {
                    divideLoggerMessage = logPrefix + StringDecoder.decode("") + nextLoader.getPositionId();
                } else {
                    detachLoader(currentLoader);

                    nextLoader = getHighEcpmLoader(currentLoader.isHighEcpmPoolCache(), true);
                    if (nextLoader == currentLoader) {
                        nextLoader = null;
                    }
                    if (nextLoader != null) {
                        divideLoggerMessage = logPrefix + StringDecoder.decode("") + nextLoader.getPositionId();
                    }
                }

                if (nextLoader == null) {
                    divideLoggerMessage = logPrefix + StringDecoder.decode("");
                    currentLoader.showFailStat(StringDecoder.decode("") + divideErrorTipMsg);
                    notifyError(new ErrorInfo(503, divideErrorTipMsg));
                    return;
                }

                logBuilder.append(StringDecoder.decode(""));

                // 更新下一个需要请求的物料
                logLoader(currentLoader, false);
                promoteLoader(nextLoader);
                show(activity, startIndex);
                return;
            }
            divideLoggerMessage = logPrefix + StringDecoder.decode("") + currentLoader.getPositionId();

            //可用性判断
            boolean impressionLimit = ImpressionLimiter.hasImpressionLimit(currentLoader);
            AdLoader bestLoader;
            if (!skipCompare) {
                if (compareEcpm(currentLoader, nextLoader) < 0) {
                    logBuilder.append(StringDecoder.decode(""));
                    detachLoader(nextLoader);
                    promoteLoader(nextLoader);
                    currentLoader = nextLoader;
                }
                bestLoader = findBetterLoader(currentLoader, impressionLimit);
                if (bestLoader != null) {
                    logBuilder.append(StringDecoder.decode(""));
                    detachLoader(currentLoader);
                    promoteLoader(bestLoader);
                    if (!currentLoader.isCache()) {
                        cacheLoader(cacheKey, currentLoader);
                        getAdManager().notifyCacheUpdate(cacheKey);
                    }
                    divideLoggerMessage = logPrefix + StringDecoder.decode("") + bestLoader.getEcpm() + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("");
                } else if (ImpressionLimiter.isInCooldown(currentLoader)) {
                    String tipMsg = StringDecoder.decode("");
                    divideLoggerMessage = logPrefix + StringDecoder.decode("");
                    isShowing = false;
                    StatisticsHelper.updateBidStatus(currentLoader.getStatisticsAdBean(), 1);
                    if (!currentLoader.isCache()) {
                        cacheLoader(cacheKey, currentLoader);
                        getAdManager().notifyCacheUpdate(cacheKey);
                    } else {
                        prefixMsg = logPrefix + StringDecoder.decode("");
                        currentLoader.subCacheQuoteCount();
                    }

                    IAdListener2 listener = this.listener;
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(-500, tipMsg));
                    }
                    return;
                } else {
                    divideLoggerMessage = logPrefix + StringDecoder.decode("");
                    bestLoader = currentLoader;
                }
            } else {
                // [0] 为要展示的loader，[1] 为参与比较的另一个loader
                AdLoader[] loaders = findBetterLoaderPair(currentLoader, impressionLimit);
                bestLoader = loaders[0];
                AdLoader comparedLoader = loaders[1];
                if (bestLoader != null) {
                    if (currentLoader.isCache()) {
                        currentLoader.subCacheQuoteCount();
                    }
                    logBuilder.append(StringDecoder.decode(""));
                    detachLoader(currentLoader);
                    promoteLoader(bestLoader);
                    if (!currentLoader.isCache()) {
                        cacheLoader(cacheKey, currentLoader);
                        getAdManager().notifyCacheUpdate(cacheKey);
                    }
                    if (ImpressionLimiter.isInCooldown(currentLoader)) {
                        StatisticsHelper.updateBidStatus(currentLoader.getStatisticsAdBean(), 1);
                    }
                    divideLoggerMessage = logPrefix + StringDecoder.decode("") + bestLoader.getEcpm() + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("");
                } else if (ImpressionLimiter.isInCooldown(currentLoader)) {
                    String tipMsg = StringDecoder.decode("");
                    divideLoggerMessage = logPrefix + StringDecoder.decode("");
                    isShowing = false;
                    StatisticsHelper.updateBidStatus(currentLoader.getStatisticsAdBean(), 1);
                    if (!currentLoader.isCache()) {
                        cacheLoader(cacheKey, currentLoader);
                        getAdManager().notifyCacheUpdate(cacheKey);
                    } else {
                        prefixMsg = logPrefix + StringDecoder.decode("");
                        currentLoader.subCacheQuoteCount();
                    }

                    IAdListener2 listener = this.listener;
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(-500, tipMsg));
                    }
                    return;
                } else {
                    divideLoggerMessage = logPrefix + StringDecoder.decode("");
                    bestLoader = currentLoader;
                }
                BidResultReporter.report(bestLoader, currentLoader, comparedLoader);
            }

            AdLoader loader = bestLoader.toEntity(adConfig, getAdManager(), requestParams, groupParams,
                    listener);
            loader.setParentAdLoaderStratifyGroup(this);
            loader.show(activity, startIndex);
        } else {
            prefixMsg = logPrefix + StringDecoder.decode("");
            isShowing = false;
            int errorCode;
            String errorMessage;
            if (getAdManager().isFlowLimited(groupParams)) {
                errorCode = 509;
                errorMessage = StringDecoder.decode("");
            } else {
                errorCode = 500;
                errorMessage = StringDecoder.decode("");
            }
            notifyError(new ErrorInfo(errorCode, errorMessage));
        }
    }

    /**
     * 释放策略中的组件
     */
    @Override
    protected void releaseStratifyLoaders(
            AdLoader currentBestLoader,
            AdLoader handler) {

        if (handler != null) {
            if (handler.getParentAdLoaderStratifyGroup() != null) {
                logBuilder.append(StringDecoder.decode(""));
                handler.getParentAdLoaderStratifyGroup().detachLoader(handler);
            }
            if (!handler.isCache()) {
                cacheLoader(cacheKey, handler);
            }
        }

        if (!currentBestLoader.isCache()) {
            logBuilder.append(StringDecoder.decode(""));
            detachLoader(currentBestLoader);
            cacheLoader(cacheKey, currentBestLoader);
            promoteLoader(currentBestLoader);
        }
    }

    @Override
    public boolean showNextAvailable() {
        AdLoader nextLoader = null;
        AdLoader cl = getCurrentLoader();
        if (cl == null) {
            return false;
        }
        if (cl.isCache() || cl.isVADPosIdRequest() || cl.isHighEcpmPoolCache()) {
            if (cl.isHasTransferShow()) {
                nextLoader = getNextLoader(cl.isHighEcpmPoolCache());
                if (nextLoader != null) {
                    String logPrefix = this.logPrefix + StringDecoder.decode("") +
                            nextLoader.getPositionId();
                    logBuilder.append(StringDecoder.decode(""));
                    detachLoader(cl);
                    promoteLoader(nextLoader);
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
