/*
 * Tests the standalone helpers against the Robolectric application and BackendRule's state.
 * AdActionControl matching, the AdGate flags and ChannelReader are driven synchronously or with a
 * short idle. DailyUsageTracker reports are timed with the main looper's clock, and
 * ActivateDispatcher results are awaited with BackendRule.idleUntil. StatsReporter is checked both
 * while initialized and after its flag is cleared. Several helpers keep static or cached fields,
 * so the tests reset them through reflection before use.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.adcore.AdTestSupport;
import com.xm.ark.adcore.ad.loader.cache.CachePoolProvider;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.deviceActivate.ActivateStateManager;

import backend.BackendRule;
import backend.endpoints.AdEndpoints;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.xm.ark.adcore.AdTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    @Test
    public void adActionControlMatchesCreatedActivitiesClicksAndResourceIds() {
        AdActionControl control = AdActionControl.getInstance();
        // Monitors are keyed and list activity names. "Activity" matches the plain Activity
        // created below, and "NoSuchScreen" matches nothing.
        control.startMonitor("k", new ArrayList<>(Arrays.asList("Activity")));
        control.startMonitor("other", new ArrayList<>(Arrays.asList("NoSuchScreen")));
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue("the Application registered the monitor", control.stopMonitor("k"));
        // stopMonitor returns true only once for a monitor that matched. A second call, or a
        // monitor that never matched, gives false.
        assertFalse(control.stopMonitor("k"));
        assertFalse(control.stopMonitor("other"));

        control.updateClickXY(7.5f, 8.5f);
        // The first coordinates have nothing to compare with. Repeating the same pair makes
        // isClickSame true.
        assertFalse(control.isClickSame());
        control.updateClickXY(7.5f, 8.5f);
        assertTrue(control.isClickSame());

        // The first save of a key returns false. Saving the same pair again returns true, and a
        // different value under that key returns false.
        assertFalse(control.saveResuourceId("key", "res"));
        assertTrue(control.saveResuourceId("key", "res"));
        assertFalse(control.saveResuourceId("key", "other"));
    }

    @Test
    public void theGateLoadsOnceAllThreeFlagsAreSetAndResetKeepsThePersistentOne() throws Exception {
        // The three gate flags are static, so they are cleared by reflection to start this test
        // from all false.
        for (String flag : new String[]{"firstReady", "secondReady", "persistentReady"}) {
            ReflectionHelpers.setStaticField(AdGate.class, flag, false);
        }
        // The empty position id gives unit "unit-", which is the pool key checked below.
        position("", false, item("gate", "csj", 5, 0, 0, 0));
        AdGate.setFirstReady(true);
        AdGate.setSecondReady(true);
        idle();
        assertEquals(0, CachePoolProvider.getDefaultCache().size("unit-"));
        // Only the third flag triggers the load that puts one loader in the pool.
        AdGate.setPersistentReady(true);
        idle();
        assertEquals(1, CachePoolProvider.getDefaultCache().size("unit-"));

        // After reset, setting only the first flag loads nothing. Setting the second flag causes a
        // second load, so the persistent flag survived the reset.
        AdGate.reset();
        AdGate.setFirstReady(true);
        idle();
        assertEquals(1, CachePoolProvider.getDefaultCache().size("unit-"));
        AdGate.setSecondReady(true);
        idle();
        assertEquals(2, CachePoolProvider.getDefaultCache().size("unit-"));
    }

    /**
     * Writes a temporary zip with these empty entries and points the application's sourceDir at
     * it. It then clears both cached channel values so the next getChannel reads the new file.
     */
    private static void apkWithEntries(String... names) throws Exception {
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.closeEntry();
            }
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        ChannelReader.channelName = null;
        ReflectionHelpers.setStaticField(ChannelReader.class, "apkChannelInfo", null);
    }

    @Test
    public void theChannelComesFromTheProviderElseFromTheApksEntries() throws Exception {
        apkWithEntries("META-INF/MANIFEST.MF", "17");
        assertEquals("7", ChannelReader.getChannel(RuntimeEnvironment.getApplication()));
        apkWithEntries("ab");
        assertEquals("", ChannelReader.getChannel(RuntimeEnvironment.getApplication()));

        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // A "channel" value in the application metadata takes precedence over the apk entries.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("channel", "market");
        apkWithEntries("17");
        assertEquals("market", ChannelReader.getChannel(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void dailyCountIsReportedAfterAMinuteThenEveryThreeAndRestartsOnANewDay() throws Exception {
        Activity activity = AdTestSupport.activity();
        DailyUsageTracker tracker = new DailyUsageTracker(Activity.class.getCanonicalName());
        // Two entries and one show here lead to a reported count of 2.
        tracker.onActivityEntered(activity);
        tracker.onActivityEntered(activity);
        tracker.onActivityShown(activity, 1);
        // At 59 seconds nothing has been posted yet, and the first report comes with the 60th
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, backend.state().get(AdEndpoints.USAGE, new JSONArray()).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.idleUntil(() -> backend.state().get(AdEndpoints.USAGE, new JSONArray()).size() == 1);
        assertEquals(2, backend.state().<JSONArray>get(AdEndpoints.USAGE, null).getJSONObject(0).getIntValue("count"));

        // Moving savedDay back one makes the tracker treat the next report as a new day, so that
        // report's count starts at 0.
        ReflectionHelpers.setField(tracker, "savedDay", ReflectionHelpers.<Integer>getField(tracker, "savedDay") - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        BackendRule.idleUntil(() -> backend.state().get(AdEndpoints.USAGE, new JSONArray()).size() == 2);
        assertEquals("no show yet on the new day", 0,
                backend.state().<JSONArray>get(AdEndpoints.USAGE, null).getJSONObject(1).getIntValue("count"));

        // The tracker is paused for five minutes, then shown again, and a further report follows
        // three minutes later.
        tracker.onActivityPaused(activity, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        tracker.onActivityShown(activity, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        BackendRule.idleUntil(() -> backend.state().get(AdEndpoints.USAGE, new JSONArray()).size() == 3);
    }

    @Test
    public void activationRunsTheSixTasksAndRecordsEach() {
        String[] names = {"HomeActivateTask", "ScreenActivateTask", "BootActivateTask", "NetworkActivateTask",
                "SettingsActivateTask", "InstallActivateTask"};
        ActivateDispatcher.getInstance().activateAll();
        for (String name : names) {
            // Each of the six tasks is awaited separately until it has a recorded activation.
            BackendRule.idleUntil(() -> ActivateStateManager.getInstance().getActivated(name) != null);
        }

        position("act", false, item("a", "csj", 1, 0, 0, 0));
        ActivateDispatcher.getInstance().loadAll(AdTestSupport.loader(AdTestSupport.configuredWorker("act"), item("ad-7", "csj", 1, 0, 0, 0)));
        // Passing a loader for "ad-7" makes ScreenActivateTask's record end with "|ad-7".
        BackendRule.idleUntil(() -> ActivateStateManager.getInstance().getActivated("ScreenActivateTask").endsWith("|ad-7"));
    }

    @Test
    public void uroiEventsReachTheTrackerOnceInitialised() throws Exception {
        UroiAdEvent event = new UroiAdEvent.Builder().eventName("show").adn(UROIAdEnum.ADN.CSJ).appId("app").success(true).build();
        StatsReporter.reportEvent(event);
        List<UroiAdEvent> events = StatsTracker.getEvents();
        // While the reporter is initialized, the event reaches the tracker as the same object.
        assertSame(event, events.get(events.size() - 1));

        // With initialized cleared, a reported event is dropped. init() runs afterwards so later
        // tests find the reporter initialized.
        ReflectionHelpers.setStaticField(StatsReporter.class, "initialized", false);
        StatsReporter.reportEvent(new UroiAdEvent.Builder().build());
        assertEquals(events.size(), StatsTracker.getEvents().size());
        StatsReporter.init();
    }
}
