/*
 * Tests the loader chain of a stratified group, using loaders made directly for one configured
 * worker. The first test follows the head, tail and pre/next links through appending, moving to
 * the front and removing. The rest check that clearing destroys the loaders, that the available
 * loader skips a failed one, that a shared child group loads only when all of its parent's loaders
 * fail, and that a child group of another kind is rejected.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.AdTestSupport;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import static com.xm.ark.adcore.AdTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StratifyGroupChainTest {

    private AdWorker worker;
    private AdTestSupport.RecordingListener listener;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        position("chain", false, item("a", "csj", 1, 0, 0, 0));
        worker = AdTestSupport.configuredWorker("chain");
        listener = new AdTestSupport.RecordingListener();
    }

    /**
     * The index is the group's layer, and the context is the Application, since no activity is
     * needed here.
     */
    private StratifyShowGroup group(int index) {
        return new StratifyShowGroup(new AdGroupParams(worker, index, listener, new AdWorkerParams(), RuntimeEnvironment.getApplication()));
    }

    private AdLoader loader(String adId, double ecpm) {
        return AdTestSupport.loader(worker, item(adId, "csj", ecpm, 0, 0, 0));
    }

    @Test
    public void appendPutFirstRemoveAndClear() {
        StratifyShowGroup group = group(0);
        AdLoader a = loader("a", 1), b = loader("b", 1), c = loader("c", 1);
        group.appendLoader(a);
        group.appendLoader(b);
        group.appendLoader(c);
        assertEquals(3, group.countLoaders());
        assertEquals(Arrays.asList(a, b, c), group.chain());

        // Calling addLoaderFirst on a loader already in the chain moves it to the head. The tail
        // becomes b, and the new head has no back-link.
        group.addLoaderFirst(c);
        assertEquals(Arrays.asList(c, a, b), group.chain());
        assertNull(c.getPreLoader());
        assertSame(b, group.lastLoader);

        group.removeLoader(c);
        assertNull("the new head keeps no back-link to the removed one", a.getPreLoader());
        group.removeLoader(b);
        assertEquals(Arrays.asList(a), group.chain());
        assertNull(a.getNextLoader());
        // Removing c from the middle relinks b straight to a.
        group.appendLoader(c);
        group.appendLoader(b);
        group.removeLoader(c);
        assertEquals(Arrays.asList(a, b), group.chain());
        assertSame(a, b.getPreLoader());

        group.removeLoader(a);
        group.removeLoader(b);
        assertTrue(group.isEmpty());
        assertNull(group.lastLoader);
        // Once the chain is emptied, lastLoader is null, so the next append starts a fresh chain
        // with no back-link.
        group.appendLoader(c);
        assertEquals(Arrays.asList(c), group.chain());
        assertNull(c.getPreLoader());
    }

    @Test
    public void clearDestroysTheWholeChain() {
        Screen screen = new Screen();
        StratifyShowGroup group = group(0);
        AdLoader a = loader("a", 1), b = loader("b", 1);
        group.appendLoader(a);
        group.appendLoader(b);
        group.parallel = true;
        group.startLoading();
        idle();
        // Clearing with true destroys the loaders. b is still referenced by the test, but after
        // the clear its entity has nothing to put in the container.
        group.clearLoaders(true);
        assertTrue(group.isEmpty());
        assertNull(group.lastLoader);
        b.toEntity(screen.activity, worker, screen.params, "chain", listener).show(screen.activity, 0);
        assertEquals("a destroyed loader has no ad to show", 0, screen.container.getChildCount());
    }

    @Test
    public void failuresTheNextAvailableLoaderAndTheChildGroup() {
        StratifyShowGroup group = group(0), child = group(1);
        // The empty id makes "failing" fail, even though its ecpm of 9 is the highest.
        AdLoader failing = loader("", 9), loading = loader("b", 5), second = loader("c", 1);
        group.appendLoader(failing);
        group.appendLoader(loading);
        child.appendLoader(second);
        group.setChildGroup(child);
        group.startLoading();
        idle();
        assertFalse(group.allLoadersFailed());
        // The available loader skips the failed head and is also the one the group reports as
        // selected.
        assertSame(loading, group.getAvailableLoader());
        assertTrue(group.isSelectedLoader(loading));

        StratifyShowGroup failed = group(2);
        failed.appendLoader(loader("", 3));
        // The same child group is attached to a second parent whose only loader fails.
        failed.setChildGroup(child);
        failed.startLoading();
        idle();
        assertTrue(failed.allLoadersFailed());
        // The child group starts loading only after all of its parent's loaders have failed.
        assertTrue("the child group loads when all of its parent failed", child.isReady());
        assertSame(second, failed.getChildGroup().getAvailableLoader());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aChildGroupIsOfTheSameKind() {
        // setChildGroup rejects a BiddingGroup child under a StratifyShowGroup with
        // IllegalArgumentException.
        group(0).setChildGroup(new BiddingGroup(new AdGroupParams(worker, 1, listener, new AdWorkerParams(), RuntimeEnvironment.getApplication())));
    }
}
