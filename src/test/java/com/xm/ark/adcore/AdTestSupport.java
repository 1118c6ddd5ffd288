package com.xm.ark.adcore;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListener;
import com.xm.ark.adcore.ad.loader.ImpressionLimiter;
import com.xm.ark.adcore.ad.loader.cache.AdCache;
import com.xm.ark.adcore.ad.loader.cache.AdCacheHelper;
import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.loader.config.AdConfigHolder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Position configs served to the workers, a listener that writes down what it hears, and resets of the ad core's statics. */
public final class AdTestSupport {

    public static final Map<String, PositionConfigBean> CONFIGS = new HashMap<>();

    private AdTestSupport() {
    }

    public static void reset() throws Exception {
        CONFIGS.clear();
        AdWorker.setConfigSource((positionId, callback) -> {
            PositionConfigBean config = CONFIGS.get(positionId);
            if (config == null) {
                callback.onFailure("unknown position");
            } else {
                callback.onConfig(config);
            }
        });
        for (AdCache cache : CachePoolProvider.getInstance().allCaches()) {
            cache.clear();
        }
        AdConfigHolder.getInstance().update(null);
        AdCacheHelper.setAutoStrategyData(null);
        Field times = ImpressionLimiter.class.getDeclaredField("impressionTimes");
        times.setAccessible(true);
        ((Map<?, ?>) times.get(null)).clear();
    }

    public static PositionConfigBean.PositionConfigItem item(String adId, String source, double ecpm, int priority, long weight, int layer) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = adId;
        item.sourceType = source;
        item.ecpm = ecpm;
        item.priority = priority;
        item.weight = weight;
        item.layer = layer;
        item.supportCache = true;
        return item;
    }

    public static PositionConfigBean position(String positionId, boolean parallel, PositionConfigBean.PositionConfigItem... items) {
        PositionConfigBean config = new PositionConfigBean();
        config.adPositionId = positionId;
        config.adPositionType = 1;
        config.unitId = "unit-" + positionId;
        config.parallel = parallel;
        config.adConfig = new ArrayList<>(Arrays.asList(items));
        CONFIGS.put(positionId, config);
        return config;
    }

    /** A loader of the worker's position for the item, as the worker's factory makes it. */
    public static AdLoader loader(AdWorker worker, PositionConfigBean.PositionConfigItem item) {
        return AdLoaderFactory.create(RuntimeEnvironment.getApplication(), worker, item, null, new AdWorkerParams());
    }

    /** A worker of the position whose config is served at once (the worker then knows its position type). */
    public static AdWorker configuredWorker(String positionId) {
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(positionId));
        worker.load();
        return worker;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The code id the stand-in ad shows as its title, in the container; null when none is there. */
    public static String shownAd(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof TextView) {
                return ((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString();
            }
        }
        return null;
    }

    /** Presses the close button of the stand-in ad in the container. */
    public static void closeAd(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(1) instanceof Button) {
                ((ViewGroup) child).getChildAt(1).performClick();
                return;
            }
        }
    }

    /** Writes down every event as a word ("loaded", "failed", "shown", "closed", "reward", "showFailed:code"). */
    public static class RecordingListener extends AdListener {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(String message) {
            events.add("failed");
        }

        @Override
        public void onAdShowed() {
            events.add("shown");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onRewardFinish() {
            events.add("reward");
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            events.add("showFailed:" + errorInfo.getCode());
        }
    }
}
