package backend;

import android.os.Looper;

import com.obraren.tool.network.NetworkUrls;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the backend stand-in for one test and points the app's base-URL setting at it. */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start();
        System.setProperty(NetworkUrls.BASE_URL_SETTING, server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty(NetworkUrls.BASE_URL_SETTING);
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    public BackendState state() {
        return server.state();
    }

    /** Runs the main looper until condition holds (answers arrive from worker threads); fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
