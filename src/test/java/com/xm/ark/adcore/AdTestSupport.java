package com.xm.ark.adcore;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.ad.loader.ImpressionLimiter;
import com.xm.ark.adcore.ad.loader.cache.AdCache;
import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.loader.config.AdConfigHolder;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import static org.robolectric.Shadows.shadowOf;

/** Position configs served to the workers, a listener that writes down what it hears, and resets of the ad core's statics. */
public final class AdTestSupport {

    public static final Map<String, PositionConfigBean> CONFIGS = new HashMap<>();

    public static void reset() {
        CONFIGS.clear();
        AdWorker.setConfigSource((id, callback) -> {
            if (CONFIGS.containsKey(id)) callback.onConfig(CONFIGS.get(id));
            else callback.onFailure("unknown position");
        });
        for (AdCache cache : CachePoolProvider.getInstance().allCaches()) cache.clear();
        AdConfigHolder.getInstance().update(null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(ImpressionLimiter.class, "impressionTimes").clear();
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

    /** Serves a position of type 1 and unit "unit-" + its id. */
    public static PositionConfigBean position(String id, boolean parallel, PositionConfigBean.PositionConfigItem... items) {
        PositionConfigBean config = new PositionConfigBean();
        config.adPositionType = 1;
        config.unitId = "unit-" + id;
        config.parallel = parallel;
        config.adConfig = new ArrayList<>(Arrays.asList(items));
        CONFIGS.put(id, config);
        return config;
    }

    public static AdLoader loader(AdWorker worker, PositionConfigBean.PositionConfigItem item) {
        return AdLoaderFactory.create(RuntimeEnvironment.getApplication(), worker, item, null, new AdWorkerParams());
    }

    /** A worker whose position's config is served at once, so it knows its position type. */
    public static AdWorker configuredWorker(String id) {
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(id));
        worker.load();
        return worker;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The stand-in ad's view in the container (a layout of its title and close button), null when none is there. */
    private static ViewGroup adView(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() == 2
                    && ((ViewGroup) child).getChildAt(1) instanceof Button) {
                return (ViewGroup) child;
            }
        }
        return null;
    }

    /** The title (code id) of the stand-in ad in the container, null when none is there. */
    public static String shownAd(ViewGroup container) {
        ViewGroup ad = adView(container);
        return ad == null ? null : ((TextView) ad.getChildAt(0)).getText().toString();
    }

    /** Presses the stand-in ad's close button. */
    public static void closeAd(ViewGroup container) {
        adView(container).getChildAt(1).performClick();
    }

    /** An activity, a container the workers show their ads in, and a listener of the workers. */
    public static class Screen {
        public final Activity activity = activity();
        public final FrameLayout container = new FrameLayout(activity);
        public final AdWorkerParams params = new AdWorkerParams();
        public final RecordingListener listener = new RecordingListener();

        public Screen() {
            params.setBannerContainer(container);
        }

        public AdWorker worker(String positionId) {
            AdWorker worker = new AdWorker(activity, new SceneAdRequest(positionId), params);
            worker.setAdListener(listener);
            return worker;
        }
    }

    /** Writes down each event as a word. */
    public static class RecordingListener extends AdListener {
        public final List<String> events = new ArrayList<>();

        @Override public void onAdLoaded() { events.add("loaded"); }

        @Override public void onAdFailed(String message) { events.add("failed"); }

        @Override public void onAdShowed() { events.add("shown"); }

        @Override public void onAdClosed() { events.add("closed"); }

        @Override public void onRewardFinish() { events.add("reward"); }

        @Override public void onAdShowFailed(ErrorInfo e) { events.add("showFailed:" + e.getCode()); }
    }
}
