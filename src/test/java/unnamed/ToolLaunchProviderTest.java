package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.ScreensTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendRule;
import backend.endpoints.ScreensEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolLaunchProviderTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private LaunchService service;

    @Before
    public void setUp() {
        ScreensTestSupport.resetLaunchState();
        ScreensTestSupport.resetSession();
        service = (LaunchService) ARouter.getInstance().build(ToolLaunchRouteGroup.PATH).navigation();
        // The field is static and private, so reflection sets it to 0 before each test instead of
        // relying on a fresh provider.
        setLastLaunchMillis(0);
    }

    private static void setLastLaunchMillis(long millis) {
        ReflectionHelpers.setStaticField(ToolLaunchProvider.class, "lastLaunchMillis", millis);
    }

    private Boolean checkTime() {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        service.checkTime(value -> {
            answer.set(value);
            return null;
        });
        BackendRule.idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    private int checksAsked() {
        // The pending endpoint counts every check under the guest user "", whatever the requesting
        // user is.
        return backend.state().getForUser("", ScreensEndpoints.PENDING_CHECKS, 0);
    }

    @Test
    public void launchIsReportedThroughTheProviderFoundByARouter() {
        assertTrue(service instanceof ToolLaunchProvider);
        AtomicBoolean done = new AtomicBoolean();
        service.launch(RuntimeEnvironment.getApplication(), () -> {
            done.set(true);
            return null;
        });
        BackendRule.idleUntil(done::get);

        // After resetSession no token is sent, so the single report is counted under the guest
        // user "": 0 + 1 = 1.
        assertEquals(1, (int) backend.state().getForUser("", ScreensEndpoints.LAUNCHES, 0));
    }

    @Test
    public void serverIsAskedAtMostOnceIn15Seconds() {
        backend.state().put(ScreensEndpoints.LAUNCH_PENDING, true);
        assertTrue(checkTime());
        assertTrue(LaunchState.isPending());
        assertEquals(1, checksAsked());

        backend.state().put(ScreensEndpoints.LAUNCH_PENDING, false);
        // The server now says false, but within the window checkTime still answers the earlier
        // true, and the count stays 1.
        assertTrue(checkTime());
        assertEquals(1, checksAsked());

        // Moving the time 16 000 ms back passes the 15 s window, so the next check asks the server
        // (count 2) and takes its false.
        setLastLaunchMillis(System.currentTimeMillis() - 16_000);
        assertEquals(false, checkTime());
        assertEquals(false, LaunchState.isPending());
        assertEquals(2, checksAsked());
    }
}
