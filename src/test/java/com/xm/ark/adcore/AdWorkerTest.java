package com.xm.ark.adcore;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.xm.ark.adcore.AdTestSupport.closeAd;
import static com.xm.ark.adcore.AdTestSupport.idle;
import static com.xm.ark.adcore.AdTestSupport.item;
import static com.xm.ark.adcore.AdTestSupport.position;
import static com.xm.ark.adcore.AdTestSupport.shownAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    private Activity activity;
    private FrameLayout container;
    private AdTestSupport.RecordingListener listener;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        activity = AdTestSupport.activity();
        container = new FrameLayout(activity);
        listener = new AdTestSupport.RecordingListener();
    }

    private AdWorker worker(String positionId) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(positionId), params);
        worker.setAdListener(listener);
        return worker;
    }

    @Test
    public void loadsFromTheStandInNetworkAndShowsTheBestByEcpmThenPriorityThenWeight() {
        position("p1", true,
                item("cheap", "csj", 10, 9, 9, 0),
                item("light", "csj", 20, 1, 1, 0),
                item("heavy", "csj", 20, 1, 5, 0),
                item("first", "csj", 20, 2, 0, 0));
        AdWorker worker = worker("p1");
        worker.load();
        idle();
        assertEquals(Arrays.asList("loaded"), listener.events);

        worker.show(activity);
        idle();
        assertEquals("first", shownAd(container));
        closeAd(container);
        assertEquals(Arrays.asList("loaded", "shown", "reward", "closed"), listener.events);
        assertNull(shownAd(container));

        worker.show(activity);
        idle();
        assertEquals("heavy", shownAd(container));
    }

    @Test
    public void theNextLayerLoadsWhenAllOfTheFirstFailed() {
        position("p2", false,
                item("", "csj", 50, 0, 0, 0),
                item("", "csj", 40, 0, 0, 0),
                item("second-layer", "csj", 5, 0, 0, 1));
        AdWorker worker = worker("p2");
        worker.load();
        idle();
        assertEquals(Arrays.asList("loaded"), listener.events);
        worker.show(activity);
        idle();
        assertEquals("second-layer", shownAd(container));
    }

    @Test
    public void failureCodesWhenNoLoaderIsReady() {
        position("p3", false, item("", "csj", 50, 0, 0, 0));
        AdWorker worker = worker("p3");
        worker.show(activity);
        worker.load();
        worker.show(activity);
        idle();
        worker.show(activity);
        assertEquals(Arrays.asList("showFailed:500", "showFailed:509", "failed", "showFailed:500"), listener.events);

        AdWorker unknown = worker("no-such-position");
        unknown.load();
        assertEquals("failed", listener.events.get(listener.events.size() - 1));
    }
}
