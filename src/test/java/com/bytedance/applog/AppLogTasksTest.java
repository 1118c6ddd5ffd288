/*
 * Robolectric tests for small pieces of the analytics code: the event dispatcher fanning events
 * out to listeners, ActivityTracker choosing between two static configs, the service package names
 * two device id providers report, a task that adds a JavaScript bridge to a WebView only when a
 * config flag is set, and a verify task run through a scheduler. Listeners built by recorder
 * append one string per call to the shared seen list, and that list is how the dispatcher test
 * counts deliveries. reset clears the dispatcher instance and both configs before each test,
 * because these are static and would otherwise carry over.
 */
package com.bytedance.applog;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLogTasksTest {

    private final List<String> seen = new ArrayList<>();

    private EventListener recorder(String name) {
        return new EventListener() {
            @Override public void onEventV3(String event, JSONObject params) {
                // Records name:event:k, with k read by optString, or the text null when params is
                // null. For example, listener a given open with k=v adds a:open:v.
                seen.add(name + ":" + event + ":" + (params == null ? null : params.optString("k")));
            }
            @Override public void onEventWithParams(String category, String tag, String label, long value, long extValue, String extJson) {
                seen.add(name + ":" + category + "/" + tag + "/" + label + "/" + value + "/" + extValue + "/" + extJson);
            }
        };
    }

    @Before
    public void reset() {
        // Nulling the static instance keeps the listeners one test adds out of the dispatcher the
        // next test obtains.
        EventDispatcher.instance = null;
        ActivityTracker.primaryConfig = null;
        ActivityTracker.fallbackConfig = null;
    }

    @Test
    public void dispatcherFansEventsOutToEachListenerOnce() throws Exception {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        EventListener a = recorder("a");
        dispatcher.listeners.add(a);
        dispatcher.listeners.add(a);
        dispatcher.listeners.add(recorder("b"));

        dispatcher.onEventV3("open", new JSONObject().put("k", "v"));
        dispatcher.onEventWithParams("cat", "tag", "label", 1, 2, "{}");
        // Listener a is in the list twice. With b, two events give 4 entries, not 6, because each
        // distinct listener receives each event once.
        assertEquals(4, seen.size());
        assertTrue(seen.contains("a:open:v"));
        assertTrue(seen.contains("b:cat/tag/label/1/2/{}"));
    }

    @Test
    public void trackerPrefersThePrimaryConfig() {
        // With neither config set the result is null. The fallback is returned only until a
        // primary config is assigned.
        assertNull(ActivityTracker.getActiveConfig());
        AppConfig fallback = new AppConfig();
        ActivityTracker.fallbackConfig = fallback;
        assertSame(fallback, ActivityTracker.getActiveConfig());
        AppConfig primary = new AppConfig();
        ActivityTracker.primaryConfig = primary;
        assertSame(primary, ActivityTracker.getActiveConfig());
    }

    @Test
    public void idProvidersNameTheirVendorServices() {
        assertEquals("com.samsung.android.deviceidservice", new SamsungDeviceIdProvider().getServicePackageName());
        assertEquals("com.zui.deviceidservice", new ZuiDeviceIdProvider().getServicePackageName());
    }

    @Test
    public void webViewInjectTaskInjectsTheBridgeOnlyWhenConfigured() {
        SdkConfig config = new SdkConfig();
        WebView off = new WebView(RuntimeEnvironment.getApplication());
        new WebViewInjectTask(config, off).run();
        // Without webViewInjectValue, the shadow WebView holds no interface under the bridge name.
        // A new WebView run after the flag is set gets one.
        assertNull(shadowOf(off).getJavascriptInterface(unnamed.WebViewInjector.BRIDGE_NAME));

        config.webViewInjectValue = true;
        WebView on = new WebView(RuntimeEnvironment.getApplication());
        new WebViewInjectTask(config, on).run();
        assertNotNull(shadowOf(on).getJavascriptInterface(unnamed.WebViewInjector.BRIDGE_NAME));
    }

    @Test
    public void eventVerifyTaskRunsTheVerifierOnce() {
        TaskScheduler scheduler = new TaskScheduler();
        EventVerifyTask task = new EventVerifyTask(scheduler, "launch_verify");
        assertTrue(scheduler.run(task));
        // Checks the last entry rather than the size, since reset does not clear the verifier's
        // list.
        assertEquals("launch_verify", EventVerifier.getVerifiedEvents().get(EventVerifier.getVerifiedEvents().size() - 1));
    }
}
