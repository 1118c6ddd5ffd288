/*
 * Tests the cache pools and impression limits. Some tests preload positions in cache mode so that
 * loaders wait in the pools from CachePoolProvider, keyed by unit id. A later worker sharing that
 * unit then shows the better pooled ad in place of its own. The impression tests install
 * per-source intervals for position type 1 through AdConfigHolder and advance the main looper's
 * clock to cross their boundaries. Further tests build StratifyShowGroup and StratifyAdLoaderGroup
 * directly with AdGroupParams, to reach the 503 code and the second-rendering order.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Looper;

import com.xm.ark.adcore.AdTestSupport;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCache;
import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.loader.config.AdConfigHolder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdWorker;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.*;

import unnamed.AdCacheStatistics;

import static com.xm.ark.adcore.AdTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheAndLimitTest {

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        screen = new Screen();
    }

    private static GlobalConfigBean.SourceImpressionLimit limit(String source, int seconds, boolean mixed) {
        GlobalConfigBean.SourceImpressionLimit limit = new GlobalConfigBean.SourceImpressionLimit();
        limit.sourceType = source;
        limit.intervalSeconds = seconds;
        limit.enableInMixedMode = mixed;
        return limit;
    }

    /**
     * This installs a new GlobalConfigBean holding only these limits, so it replaces any global
     * config set earlier in the test.
     */
    private static void limitPositionType1(GlobalConfigBean.SourceImpressionLimit... limits) {
        GlobalConfigBean.PositionImpressionLimit position = new GlobalConfigBean.PositionImpressionLimit();
        position.positionType = "1";
        position.sourceLimits = Arrays.asList(limits);
        GlobalConfigBean global = new GlobalConfigBean();
        global.impressionLimits = Collections.singletonList(position);
        AdConfigHolder.getInstance().update(global);
    }

    @Test
    public void aPreloadingWorkerCachesOnlyLoadersThatSupportCache() {
        PositionConfigBean config = position("pre", true, item("keep", "csj", 50, 0, 0, 0), item("skip", "csj", 60, 0, 0, 0));
        // "skip" has the higher ecpm of 60, yet with supportCache false it stays out of the pool.
        config.adConfig.get(1).supportCache = false;
        AdWorker worker = screen.worker("pre");
        worker.setCacheMode(true);
        worker.load();
        idle();
        // Pools are keyed by the unit id, which the position helper gives as "unit-pre" here.
        assertEquals(1, CachePoolProvider.getDefaultCache().size("unit-pre"));
        assertEquals("keep", CachePoolProvider.getDefaultCache().peek("unit-pre").getPositionId());
    }

    @Test
    public void aBetterCachedAdIsShownInsteadAndItsPoolLetsItGo() {
        // Both positions share unit "shared". "hi" at 80 is preloaded into the pool, and "lo" at
        // 10 loads normally.
        position("hi", false, item("hi", "csj", 80, 0, 0, 0)).unitId = "shared";
        position("lo", false, item("lo", "csj", 10, 0, 0, 0)).unitId = "shared";
        AdWorker preload = screen.worker("hi");
        preload.setCacheMode(true);
        preload.load();
        AdWorker worker = screen.worker("lo");
        worker.load();
        idle();
        // The pooled "hi" loader is captured before the show, so the test can check what happened
        // to it afterwards.
        AdLoader cached = CachePoolProvider.getDefaultCache().peek("shared");

        worker.show(screen.activity);
        idle();
        // Showing the "lo" worker displays the pooled "hi" ad, because its ecpm of 80 beats the
        // worker's own 10.
        assertEquals("hi", shownAd(screen.container));
        AdLoader own = CachePoolProvider.getDefaultCache().peek("shared");
        assertEquals("the worker's own ad waits in the pool", "lo", own.getPositionId());
        assertEquals(1, CachePoolProvider.getDefaultCache().size("shared"));
        // After the swap the shown loader is no longer marked as cached. Its statistics record the
        // pool as it stood at show time, "lo" at 10.0.
        assertFalse(cached.isCache());
        assertEquals("lo:10.0", cached.getStatisticsAdBean().getCachePoolStrWhenAdShow());
        assertEquals(1, AdCacheStatistics.getCount("shared", 3));
    }

    @Test
    public void aLoadedAdWaitsInThePoolItsSourceNamesAndShowsThroughThatPoolsHandler() {
        // The entries of pools line up with caches. A null pool name leaves the loader in the
        // default cache.
        String[] pools = {"highEcpm", "adCodeShare", "bottom", null};
        List<AdCache> caches = Arrays.asList(CachePoolProvider.getHighEcpmCache(), CachePoolProvider.getAdCodeShareCache(),
                CachePoolProvider.getBottomCache(), CachePoolProvider.getDefaultCache());
        PositionConfigBean config = position("pools", true);
        config.unitId = "shared";
        for (int i = 0; i < pools.length; i++) {
            // This gives ecpm 40, 30, 20 and 10 for p0 to p3, so each round's pooled ad beats the
            // own ad at 1.
            config.adConfig.add(item("p" + i, "csj", 40 - 10 * i, 0, 0, 0));
            config.adConfig.get(i).cachePool = pools[i];
        }
        position("own", false, item("own", "csj", 1, 0, 0, 0)).unitId = "shared";
        AdWorker preload = screen.worker("pools");
        preload.setCacheMode(true);
        preload.load();
        idle();
        // Each round shows the pooled ad of the next pool and requires that pool to release it.
        // The ad is closed at the end of each round so the container is empty for the next one.
        for (int i = 0; i < pools.length; i++) {
            AdLoader cached = caches.get(i).peek("shared");
            assertEquals("p" + i, cached.getPositionId());
            AdWorker worker = screen.worker("own");
            worker.load();
            idle();
            worker.show(screen.activity);
            idle();
            assertEquals("p" + i, shownAd(screen.container));
            assertFalse("its pool's handler let it go", caches.get(i).contains(cached));
            closeAd(screen.container);
        }
    }

    @Test
    public void theImpressionIntervalHoldsWithinItAndMixedModeOnlyWhenEnabled() {
        // csj gets a 30-second interval that is not enabled in mixed mode. s2s gets a 10-second
        // interval that is enabled in mixed mode.
        limitPositionType1(limit("csj", 30, false), limit("s2s", 10, true));
        position("cool", false, item("a", "csj", 1, 0, 0, 0));
        AdWorker worker = AdTestSupport.configuredWorker("cool");
        AdLoader loader = AdTestSupport.loader(worker, item("a", "csj", 1, 0, 0, 0));
        assertFalse(ImpressionLimiter.isInCooldown(loader));
        ImpressionLimiter.recordImpression(loader);
        // Exactly 30 seconds after the impression the loader is still cooling down, and one
        // millisecond later it is free, so the interval's end is inclusive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(ImpressionLimiter.isInCooldown(loader));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(ImpressionLimiter.isInCooldown(loader));

        PositionConfigBean.PositionConfigItem csjBid = item("b", "csj", 1, 0, 0, 0);
        csjBid.bidding = true;
        PositionConfigBean.PositionConfigItem s2sBid = item("c", "s2s", 1, 0, 0, 0);
        s2sBid.bidding = true;
        // A plain csj loader is limited. A bidding csj loader is not, because csj's limit is
        // disabled in mixed mode, while a bidding s2s loader is, because s2s's limit is enabled.
        assertTrue(ImpressionLimiter.hasImpressionLimit(loader));
        assertFalse(ImpressionLimiter.hasImpressionLimit(AdTestSupport.loader(worker, csjBid)));
        assertTrue(ImpressionLimiter.hasImpressionLimit(AdTestSupport.loader(worker, s2sBid)));
    }

    @Test
    public void anAdWithinItsIntervalFailsToShowWithMinus500() {
        limitPositionType1(limit("csj", 30, false));
        position("again", false, item("a", "csj", 1, 0, 0, 0));
        AdWorker worker = screen.worker("again");
        worker.load();
        idle();
        worker.show(screen.activity);
        idle();
        closeAd(screen.container);
        worker.load();
        idle();
        worker.show(screen.activity);
        idle();
        // The second show falls within the 30-second interval, so it fails with the negative code
        // -500, not the 500 used when no loader is ready.
        assertEquals(Arrays.asList("loaded", "shown", "reward", "closed", "loaded", "showFailed:-500"), screen.listener.events);
    }

    @Test
    public void aSelectedAdThatSitsInAPoolFailsWith503() {
        position("pool", false, item("a", "csj", 1, 0, 0, 0));
        AdWorker worker = AdTestSupport.configuredWorker("pool");
        // The group is built by hand on the worker's layer 0, so its show can be called directly
        // without the worker's own selection.
        StratifyShowGroup group = new StratifyShowGroup(new AdGroupParams(worker, 0, screen.listener, screen.params, screen.activity));
        AdLoader loader = AdTestSupport.loader(worker, item("a", "csj", 1, 0, 0, 0));
        group.appendLoader(loader);
        group.startLoading();
        idle();
        // Putting the already loaded loader into the worker's pool after loading makes the show
        // fail with 503.
        CachePoolProvider.getDefaultCache().put(worker.getCacheKey(), loader);
        group.show(screen.activity, 0);
        assertEquals(Arrays.asList("showFailed:503"), screen.listener.events);
    }

    @Test
    public void theSecondRenderingShowsTheBestLoadedLoader() {
        position("second", false, item("a", "csj", 1, 0, 0, 0));
        AdWorker worker = AdTestSupport.configuredWorker("second");
        StratifyAdLoaderGroup group = new StratifyAdLoaderGroup(new AdGroupParams(worker, 0, screen.listener, screen.params, screen.activity));
        assertFalse(group.isReady());
        group.appendLoader(AdTestSupport.loader(worker, item("five", "csj", 5, 0, 0, 0)));
        group.appendLoader(AdTestSupport.loader(worker, item("nine", "csj", 9, 0, 0, 0)));
        // With parallel set, both loaders load in the one startLoading call.
        group.parallel = true;
        group.startLoading();
        idle();
        assertTrue(group.isReady());
        group.show(screen.activity, 0);
        assertEquals("nine", shownAd(screen.container));
        closeAd(screen.container);
        // The second show gives "five", so the loader shown first at 9 is not chosen again.
        group.show(screen.activity, 0);
        assertEquals("five", shownAd(screen.container));
    }
}
