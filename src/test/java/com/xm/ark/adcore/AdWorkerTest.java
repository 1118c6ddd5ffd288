/*
 * Runs AdWorker end to end on the Robolectric main looper. Each test registers positions through
 * the AdTestSupport helpers and builds a worker with Screen. It then loads or shows, drains the
 * queued work with idle(), and checks the listener's recorded events and the ad left in the
 * container. Together the tests cover the selection order, loading from the server-side config and
 * autostrategy, fallback after a failed bid winner or a failed layer, and the codes reported when
 * no loader is ready.
 */
package com.xm.ark.adcore;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.AdWorker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.CodedOutputStream;
import com.xm.ark.adcore.ad.loader.ImpressionLimiter;
import com.xm.ark.adcore.core.ServerPositionConfigSource;

import backend.BackendRule;
import backend.endpoints.AdEndpoints;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.*;

import static com.xm.ark.adcore.AdTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    /**
     * BackendRule keeps a state map keyed by endpoint path, and the server-backed test writes its
     * position and global responses into it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        screen = new Screen();
    }

    @Test
    public void loadsFromTheStandInNetworkAndShowsTheBestByEcpmThenPriorityThenWeight() {
        // "cheap" has the lowest ecpm, 10, so it never comes first even though its other values
        // are larger. Among the three at 20, "first" leads on its fourth argument (2 against 1).
        // Then "heavy" beats "light" on its fifth argument (5 against 1).
        position("p1", true,
                item("cheap", "csj", 10, 9, 9, 0),
                item("light", "csj", 20, 1, 1, 0),
                item("heavy", "csj", 20, 1, 5, 0),
                item("first", "csj", 20, 2, 0, 0));
        AdWorker worker = screen.worker("p1");
        worker.load();
        idle();
        assertEquals(Arrays.asList("loaded"), screen.listener.events);

        worker.show(screen.activity);
        idle();
        assertEquals("first", shownAd(screen.container));
        // Only closing the ad produces the reward and closed events, and closing also empties the
        // container.
        closeAd(screen.container);
        assertEquals(Arrays.asList("loaded", "shown", "reward", "closed"), screen.listener.events);
        assertNull(shownAd(screen.container));

        // A second show with no new load gives the next-best loader, so a loader that has been
        // shown is not offered again.
        worker.show(screen.activity);
        idle();
        assertEquals("heavy", shownAd(screen.container));
    }

    /** A protobuf message of (field number, value) pairs; a value is a String, a Long or a nested message's bytes. */
    private static byte[] message(Object... fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Arguments are read in pairs of field number and value. A String is written as a string
        // field, a byte[] as a length-delimited field, and any other value is cast to Long, so an
        // Integer value or an odd argument count throws. For example, message(2, 10L, 5, "csj")
        // writes field 2 as the varint 10 and field 5 as "csj".
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] instanceof String) {
                out.writeString((Integer) fields[i], (String) fields[i + 1]);
            } else if (fields[i + 1] instanceof byte[]) {
                out.writeByteArray((Integer) fields[i], (byte[]) fields[i + 1]);
            } else {
                out.writeInt64((Integer) fields[i], (Long) fields[i + 1]);
            }
        }
        // CodedOutputStream buffers its writes, so without this flush the returned array could be
        // short or empty.
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void getsItsPositionTheGlobalConfigAndTheAutoStrategyFromTheServer() throws Exception {
        JSONObject source = new JSONObject().fluentPut("adId", "srv").fluentPut("sourceType", "csj").fluentPut("ecpm", 5)
                .fluentPut("bidding", true);
        // Position "srv" is type 1 with unit "u-srv", and its only source is a bidding csj entry
        // at ecpm 5.
        backend.state().put(AdEndpoints.POSITION + "srv", new JSONObject().fluentPut("adPositionType", 1)
                .fluentPut("unitId", "u-srv").fluentPut("adConfig", new JSONArray().fluentAdd(source)));
        JSONObject interval = new JSONObject().fluentPut("sourceType", "csj").fluentPut("intervalSeconds", 30);
        byte[] table = message(2, 10L, 3, 1L, 5, "csj"); // bid prices 1 to 10 for csj
        // The type-1 limit gives csj a 30-second interval. The autoStrategy bytes nest one
        // strategy whose field 1 is the unit "u-srv" and whose field 2 is the table.
        backend.state().put(AdEndpoints.GLOBAL, new JSONObject().fluentPut("impressionLimits", new JSONArray().fluentAdd(
                new JSONObject().fluentPut("positionType", "1").fluentPut("sourceLimits", new JSONArray().fluentAdd(interval))))
                .fluentPut("autoStrategy", message(1, message(1, "u-srv", 2, table))));
        // With this source the worker reads "srv" from the backend state set above, not from a
        // position registered through the helpers.
        AdWorker.setConfigSource(new ServerPositionConfigSource());
        AdWorker worker = screen.worker("srv");
        worker.load();
        // Loading now waits on backend requests, so the test idles until the listener records any
        // event instead of draining only once.
        BackendRule.idleUntil(() -> !screen.listener.events.isEmpty());
        assertEquals(Arrays.asList("loaded"), screen.listener.events);
        worker.show(screen.activity);
        idle();
        assertEquals("srv", shownAd(screen.container));
        assertTrue(ImpressionLimiter.hasImpressionLimit(AdTestSupport.loader(worker, item("srv", "csj", 5, 0, 0, 0))));
        assertEquals("the bid at 5 matched the served table", 10, worker.getStrategyMatch("srv").table.getBidPriceHigh());
    }

    @Test
    public void aBidWinnerWhoseAdFailsGivesWayToTheNextLoaderOrTheFailure() {
        // An empty ad id gives a loader whose ad fails. The same bidding item at ecpm 60 is shared
        // by both positions.
        PositionConfigBean.PositionConfigItem bid = item("", "s2s", 60, 0, 0, 0);
        bid.bidding = true;
        position("next", true, bid, item("feed", "csj", 20, 0, 0, 0));
        position("alone", true, bid);
        for (String id : Arrays.asList("next", "alone")) {
            AdWorker worker = screen.worker(id);
            worker.load();
            idle();
            worker.show(screen.activity);
            idle();
        }
        // "feed" is the fallback for "next" and stays in the container, because "alone" has
        // nothing else to show. "alone" still reports "loaded" before its show fails with 500.
        assertEquals("feed", shownAd(screen.container));
        assertEquals(Arrays.asList("loaded", "shown", "loaded", "showFailed:500"), screen.listener.events);
    }

    @Test
    public void theNextLayerLoadsWhenAllOfTheFirstFailed() {
        // Both first-layer items have empty ids and fail. The last argument 1 puts "second-layer"
        // in the next layer, and the listener still receives a single "loaded".
        position("p2", false,
                item("", "csj", 50, 0, 0, 0),
                item("", "csj", 40, 0, 0, 0),
                item("second-layer", "csj", 5, 0, 0, 1));
        AdWorker worker = screen.worker("p2");
        worker.load();
        idle();
        assertEquals(Arrays.asList("loaded"), screen.listener.events);
        worker.show(screen.activity);
        idle();
        assertEquals("second-layer", shownAd(screen.container));
    }

    @Test
    public void failureCodesWhenNoLoaderIsReady() {
        position("p3", false, item("", "csj", 50, 0, 0, 0));
        AdWorker worker = screen.worker("p3");
        // This sequence traces each code in turn. A show before any load gives 500, and a show
        // right after load but before idling gives 509. The load then fails on the empty id, and a
        // show after that failure gives 500 again.
        worker.show(screen.activity);
        worker.load();
        worker.show(screen.activity);
        idle();
        worker.show(screen.activity);
        assertEquals(Arrays.asList("showFailed:500", "showFailed:509", "failed", "showFailed:500"), screen.listener.events);

        AdWorker unknown = screen.worker("no-such-position");
        // An unregistered position reports "failed" at once, without any idling.
        unknown.load();
        assertEquals("failed", screen.listener.events.get(screen.listener.events.size() - 1));
    }
}
