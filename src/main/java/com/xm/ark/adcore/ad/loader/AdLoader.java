/*
 * Runs one ad source through loading and showing. load() resets the result flags, arms a
 * ten-second main-thread timeout and calls the subclass's loadAd. Callbacks given to adListener
 * pass through LoaderCallback, which reports success or failure to the parent stratify group and
 * forwards show, close and reward events to the worker's listener. Loaders are linked by pre and
 * next references. Each loader carries its cache-pool membership, a bid price that overrides the
 * configured eCPM, and a statistics bean used at every stage. After disconnect() the loader
 * reaches no group, and destroy() cancels any pending timeout.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.FeedAdResult;
import com.xm.ark.adcore.ad.loader.cache.AdCache;
import com.xm.ark.adcore.ad.loader.cache.AdCodeShareCache;
import com.xm.ark.adcore.ad.loader.cache.BottomCache;
import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.loader.cache.HighEcpmCache;
import com.xm.ark.adcore.ad.loader.manager.AdShowHandlerFactory;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.utils.thread.ThreadUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Loads and shows the ad of one source of an ad position. Loaders of a layer form a chain
 * (pre/next) in their {@link AdLoaderStratifyGroup}; a loaded loader that is not shown may go to a
 * cache pool and be shown later by another worker.
 */
public abstract class AdLoader {

    /** How long a source may take to answer before it counts as failed. */
    static final long LOAD_TIMEOUT_MS = 10_000L;

    protected final Context context;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected final String realAdSourceType;
    /** Hears the network's callbacks; routes load results to the group and show events to the worker. */
    protected IAdListener adListener;
    protected AdWorkerParams params;
    protected String positionId;
    protected String sceneAdId;
    protected String bidResponse;
    protected boolean renderControlSupported;
    protected FeedAdResult nativeAdData;
    protected StatisticsAdBean mStatisticsAdBean;

    boolean hasCallBackADLoadORADFailed;
    boolean mHasLoadResult;
    boolean loadSucceed;
    boolean isTimeOut;

    private final IAdListener workerListener;
    private IAdListener2 showListener;
    /**
     * Random for each loader, which tells apart each loader's statistics and reward extra data.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private final String sourceSessionId = UUID.randomUUID().toString();
    /**
     * A main-looper handler, so the timeout runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::onLoadTimeout;
    private AdLoader preLoader;
    private AdLoader nextLoader;
    private AdLoaderStratifyGroup parentGroup;
    private AdWorker targetWorker;
    private Activity activity;
    private Map<String, Object> mediaExtraInfo;
    private Double curADSourceEcpmPrice;
    private int currentIndex;
    private int loadMode;
    private int cacheQuoteCount;
    private boolean parentHasProcess;
    private boolean hasTransferShow;
    private boolean multilevelMode;
    private AdCache cachePool;

    public AdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener listener, AdWorkerParams params, String realAdSourceType) {
        this.context = context;
        this.source = adSource;
        this.positionConfigItem = positionConfigItem;
        this.params = params;
        this.realAdSourceType = realAdSourceType;
        // The source's ad id from config doubles as this loader's position id.
        this.positionId = positionConfigItem.adId;
        this.workerListener = listener;
        // Network callbacks go through this wrapper rather than straight to the worker's listener,
        // so load results reach the group first.
        this.adListener = new LoaderCallback();
        // Statistics are keyed by this loader's session id and start with the configured eCPM
        // until a true price is set on load.
        this.mStatisticsAdBean = new StatisticsAdBean(sessionId, positionId, adSource.getSourceType(), positionConfigItem.ecpm);
    }

    /** Starts loading the source's ad. */
    public void load() {
        // Clears every result flag, so a loader that loaded before starts a fresh attempt.
        mHasLoadResult = false;
        loadSucceed = false;
        isTimeOut = false;
        hasCallBackADLoadORADFailed = false;
        parentHasProcess = false;
        // The timeout is armed before loadAd, so a source that never calls back still ends as a
        // failure after LOAD_TIMEOUT_MS.
        startCountTime();
        loadAd();
    }

    protected abstract void loadAd();

    protected abstract void doShow(Activity activity);

    protected String getBiddingToken2() {
        return null;
    }

    protected JSONObject getAdvertisersInformation() throws Throwable {
        return null;
    }

    /** Binds this loader to the worker that shows it and to that worker's listener. */
    public AdLoader toEntity(Context context, AdWorker worker, AdWorkerParams params, String positionKey, IAdListener2 listener) {
        setTargetWorker(worker);
        // Returns the same loader, now bound. The show listener set here replaces the
        // constructor's listener for show, close and reward events.
        this.params = params;
        this.showListener = listener;
        return this;
    }

    public void show(Activity activity, int delay) {
        // A positive delay reposts the call on the UI thread with delay 0; a zero or negative
        // delay shows at once on the calling thread.
        if (delay > 0) {
            ThreadUtils.runInUIThreadDelayed(() -> show(activity, 0), delay);
            return;
        }
        this.activity = activity;
        doShow(activity);
    }

    /** Puts the loaded native ad in the worker's container, or over the activity's content. */
    protected void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        // Without a banner container the ad covers the activity's content view; with neither,
        // nothing is rendered.
        if (container == null && activity != null) {
            container = activity.findViewById(android.R.id.content);
        }
        if (nativeAdData != null && container != null) {
            nativeAdData.render(container);
        }
    }

    protected TTAdNative getTTAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /** Lets a subclass add its own settings to the network request. */
    protected void configureAdSlot(AdSlot.Builder builder) {
    }

    protected String makeRewardCallbackUserid() {
        // An empty string until a worker is bound.
        return targetWorker != null ? targetWorker.getWorkerId() : "";
    }

    protected String makeRewardCallbackExtraData() {
        return sessionId;
    }

    protected void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    /** The source failed: the group goes on with the next one. */
    protected void loadNext() {
        // Cancelling the timeout first stops it from firing a second failure for this attempt.
        resetLoadAdTimeOutHandler();
        mHasLoadResult = true;
        loadSucceed = false;
        // After disconnect() the group is null and the failure goes nowhere.
        if (parentGroup != null) {
            parentGroup.postLoadFailure(this);
        }
    }

    private void onLoadSucceed() {
        // A result that arrives after the timeout already reported failure is dropped, so the
        // group never hears both. Example: the timeout fires at 10 s and calls loadNext; a success
        // at 12 s returns here.
        if (isTimeOut) {
            return;
        }
        resetLoadAdTimeOutHandler();
        mHasLoadResult = true;
        loadSucceed = true;
        mStatisticsAdBean.setTrueEcpm(getEcpm());
        // Only a BaseStratifyGroup is told of success; a null or plain group hears nothing, while
        // failures reach any group.
        if (parentGroup instanceof BaseStratifyGroup) {
            ((BaseStratifyGroup) parentGroup).postLoaded(this);
        }
    }

    private void onLoadTimeout() {
        // Set before loadNext, so a late success sees it.
        isTimeOut = true;
        loadFailStat("timeout");
        loadNext();
    }

    protected void startCountTime() {
        // Removing first keeps at most one pending timeout per loader.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
    }

    protected void resetLoadAdTimeOutHandler() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /** An s2s bid got its price: the loader counts as loaded at that price. */
    protected void biddingS2SGetPriceSuccess() {
        onLoadSucceed();
    }

    protected void setCurADSourceEcpmPrice(Double price) {
        this.curADSourceEcpmPrice = price;
    }

    protected void addLoadMode(int mode) {
        // Modes are bit flags: with modes 1 and 4 added, loadMode is 5, and removing 1 leaves 4.
        loadMode |= mode;
    }

    protected void removeLoadMode(int mode) {
        loadMode &= ~mode;
    }

    protected void biddingECPMWin(AdLoader winner) {
        // Sets bid status 1 for a won bid; the loss path below sets 2.
        mStatisticsAdBean.setBidStatus(1);
    }

    protected void biddingECPMLoss(AdLoader loser) {
        mStatisticsAdBean.setBidStatus(2);
    }

    protected boolean isBiddingModeS2s() {
        return false;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public void loadFailStat(String reason) {
        // Load and show failures share one reason field, so the latest reason wins.
        mStatisticsAdBean.setFailReason(reason);
    }

    public void showFailStat(String reason) {
        mStatisticsAdBean.setFailReason(reason);
    }

    public void subCacheQuoteCount() {
        // Counts pool references; nothing bounds it at zero.
        cacheQuoteCount--;
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public int getPositionType() {
        // Returns 0 while no worker is bound.
        return targetWorker != null ? targetWorker.getPositionType() : 0;
    }

    public AdSource getSource() {
        return source;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public boolean isBiddingMode() {
        // Bidding mode comes from the source's config, not from the group.
        return positionConfigItem.bidding;
    }

    public boolean isMultilevelMode() {
        return multilevelMode;
    }

    public void setMultilevelMode(boolean multilevelMode) {
        this.multilevelMode = multilevelMode;
    }

    public boolean isSupportCache() {
        return positionConfigItem.supportCache;
    }

    /** The pool the loader now sits in, or null when it left its pool. */
    public void setCachePool(AdCache pool) {
        cachePool = pool;
    }

    /** The cache pool its source's config names; the default pool when it names none of the others. */
    public AdCache getConfiguredCachePool() {
        String pool = positionConfigItem.cachePool;
        // String.equals on the literals sends a null pool name to the default pool, as it does any
        // unknown name.
        return "highEcpm".equals(pool) ? CachePoolProvider.getHighEcpmCache()
                : "adCodeShare".equals(pool) ? CachePoolProvider.getAdCodeShareCache()
                : "bottom".equals(pool) ? CachePoolProvider.getBottomCache() : CachePoolProvider.getDefaultCache();
    }

    public boolean isCache() {
        // Membership is just the pool reference, so setCachePool(null) takes the loader out.
        return cachePool != null;
    }

    public boolean isHighEcpmPoolCache() {
        return cachePool instanceof HighEcpmCache;
    }

    public boolean isAdCodeSharePoolCache() {
        return cachePool instanceof AdCodeShareCache;
    }

    public boolean isBottomAdPoolCache() {
        return cachePool instanceof BottomCache;
    }

    public boolean isVADPosIdRequest() {
        return false;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public double getEcpm() {
        // A set price wins over config: with a config eCPM of 12.5 and no price it returns 12.5;
        // after setCurADSourceEcpmPrice(30.0) it returns 30.0.
        return curADSourceEcpmPrice != null ? curADSourceEcpmPrice : positionConfigItem.ecpm;
    }

    public double getEcpmByProperty() {
        return getEcpm();
    }

    public int getPriorityS() {
        return positionConfigItem.priority;
    }

    public long getWeightL() {
        return positionConfigItem.weight;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public void markParentHasProcess() {
        // Set by the group and cleared again by each load().
        parentHasProcess = true;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup group) {
        this.parentGroup = group;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentGroup;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker targetWorker) {
        this.targetWorker = targetWorker;
        // A null worker leaves sceneAdId at its last value.
        if (targetWorker != null) {
            sceneAdId = targetWorker.getPositionId();
        }
    }

    /** Leaves the group's chain. */
    public void disconnect() {
        // Clearing parentGroup also makes later load results and shows skip the group.
        preLoader = null;
        nextLoader = null;
        parentGroup = null;
    }

    public void destroy() {
        // Cancels a pending timeout, so it can't call loadNext on a destroyed loader.
        resetLoadAdTimeOutHandler();
        nativeAdData = null;
    }

    private void onShowed() {
        hasTransferShow = true;
        ImpressionLimiter.recordImpression(this);
        if (parentGroup != null) {
            // Removal happens on the first show callback; a later show finds the loader already
            // gone, which List.remove ignores.
            parentGroup.loaderList.remove(this);
        }
        // Only a loader that sits in a cache pool and has a target worker gets its show reported
        // through the handler the factory picks.
        if (isCache() && targetWorker != null) {
            AdShowHandlerFactory.create(this, targetWorker, sceneAdId).onAdShow(mStatisticsAdBean, this);
        }
    }

    private IAdListener currentListener() {
        // The listener bound by toEntity takes precedence over the one given at construction.
        return showListener != null ? showListener : workerListener;
    }

    /** The network's callbacks for this loader. */
    private class LoaderCallback implements IAdListener {
        @Override
        public void onAdLoaded() {
            onLoadSucceed();
        }

        @Override
        public void onAdFailed(String message) {
            // The failure reason is stored before loadNext hands on to the group.
            loadFailStat(message);
            loadNext();
        }

        @Override
        public void onAdShowed() {
            // Bookkeeping runs before the listener hears of the show.
            onShowed();
            IAdListener listener = currentListener();
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdClosed() {
            IAdListener listener = currentListener();
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onRewardFinish() {
            IAdListener listener = currentListener();
            if (listener != null) {
                listener.onRewardFinish();
            }
        }
    }
}
