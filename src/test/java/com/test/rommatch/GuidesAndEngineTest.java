/*
 * Tests the permission guide launches, the automatic request flow and the accessibility pieces
 * around RomPermissionManager. setUp resets and initialises the manager and returns the
 * application; each test then works against that shared singleton. The log list collects listener
 * calls and, through the static PermissionFixer.loggerRef, the fixer's output, and tearDown clears
 * that reference. Two tests use ShadowBuild's brand to change which rule items the config keeps.
 */
package com.test.rommatch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.imusic.ringshow.accessibilitysuper.model.AccessibilityInternalSetting;
import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionFixer;
import com.imusic.ringshow.accessibilitysuper.receiver.AccessibilityHomeKeyReceiver;
import com.imusic.ringshow.accessibilitysuper.service.PermissionAccessibilityService;
import com.test.rommatch.activity.PermissionHwGuideActivity;
import com.test.rommatch.activity.PermissionOppoAutoStartGuideActivity;
import com.test.rommatch.util.PermissionProvider;
import com.test.rommatch.util.RomPermissionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilityConfig;
import unnamed.AccessibilityHelper;
import unnamed.AccessibilityServiceHolder;
import unnamed.ContentItem;
import unnamed.PermissionRuleSet;
import unnamed.PermissionTaskCallbacks;

import android.provider.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuidesAndEngineTest {

    private Application app;
    /**
     * Shared by the listener in the auto-request test and the fixer logger in the helper test.
     */
    private final List<String> log = new ArrayList<>();

    @Before
    public void setUp() {
        app = RomMatchTestSupport.resetAndInit();
    }

    @After
    public void tearDown() {
        // loggerRef is static, so a logger left set would keep appending to this instance's list
        // from later tests.
        PermissionFixer.loggerRef.set(null);
    }

    @Test
    public void guidesAreStartedInANewTask() {
        // Both guides are started from the application context, which is why the new-task flag has
        // to be present.
        PermissionHwGuideActivity.launch(app);
        Intent hw = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionHwGuideActivity.class.getName(), hw.getComponent().getClassName());
        assertTrue((hw.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        PermissionOppoAutoStartGuideActivity.start(app);
        Intent oppo = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionOppoAutoStartGuideActivity.class.getName(), oppo.getComponent().getClassName());
        assertTrue((oppo.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void autoRequestReportsEachPermissionThenTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Marks this app's PermissionAccessibilityService as enabled in the secure settings before
        // the request starts.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + PermissionAccessibilityService.class.getName());
        PermissionTaskCallbacks.Listener listener = new PermissionTaskCallbacks.Listener() {
            @Override
            public void onPermissionState(int code, int state) {
                log.add(code + ":" + state);
            }

            @Override
            public void onFinished() {
                log.add("end");
            }
        };
        // The request's work runs on a later looper turn, so cancelling before idling leaves the
        // log empty.
        RomPermissionManager.getInstance().startAutoRequest(activity, null, listener);
        RomPermissionManager.getInstance().cancelPendingRequest();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.isEmpty());

        RomPermissionManager.getInstance().startAutoRequest(activity, null, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // One state line per permission plus the final end; the first line reads code 1 with state
        // 1.
        assertEquals(PermissionProvider.getPermissions().size() + 1, log.size());
        assertEquals("1:1", log.get(0));
        assertEquals("end", log.get(log.size() - 1));
    }

    @Test
    public void intentForAPermissionComesFromTheRuleItems() {
        List<ContentItem> items = new ArrayList<>();
        // A rule set with one item maps type 2 to its intent; a type with no item gives null.
        items.add(new ContentItem(2, 2, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)));
        RomPermissionManager.getInstance().setPermissionProvider(new PermissionRuleSet(items));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, RomPermissionManager.getInstance().getIntentForPermission(2).getAction());
        assertEquals(null, RomPermissionManager.getInstance().getIntentForPermission(3));
    }

    @Test
    public void configCollectsTheDevicesRuleItems() {
        AccessibilityConfig config = new AccessibilityConfig();
        // handleEvent(100) fills the setting with one item per provided permission, the last being
        // type 100.
        assertTrue(config.handleEvent(100));
        List<?> items = config.getSetting().getFixConfigs();
        assertEquals(PermissionProvider.getPermissions().size(), items.size());
        assertEquals(100, ((ContentItem) items.get(items.size() - 1)).getPermissionType());
    }

    @Test
    public void onVivoWithoutItsPermissionManagerType100IsDropped() {
        // With the brand set to vivo and its permission manager not installed, the type 100 item
        // is left out, one fewer than the default.
        ShadowBuild.setBrand("vivo");
        AccessibilityConfig config = new AccessibilityConfig();
        assertTrue(config.handleEvent(100));
        List<?> items = config.getSetting().getFixConfigs();
        assertEquals(PermissionProvider.getPermissions().size() - 1, items.size());
        for (Object item : items) {
            assertFalse(((ContentItem) item).getPermissionType() == 100);
        }
    }

    private static boolean receiverRegistered() {
        // The helper registers its home-key receiver on the application, so that is where the test
        // looks.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof AccessibilityHomeKeyReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void helperRunsTheFixerAndForwardsEventsUntilReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccessibilityServiceHolder holder = AccessibilityServiceHolder.getInstance();
        // Connects a real service instance so the helper can subscribe to the events it
        // dispatches.
        holder.connect(Robolectric.setupService(PermissionAccessibilityService.class));
        PermissionFixer.loggerRef.set(log::add);
        AccessibilityConfig config = new AccessibilityConfig();
        config.handleEvent(100);
        AccessibilityInternalSetting setting = config.getSetting();

        AccessibilityHelper helper = AccessibilityHelper.getInstance(activity);
        // init registers the home-key receiver and runs the fixer once per config item, each run
        // writing one log line.
        helper.init(activity, setting);
        assertTrue(receiverRegistered());
        assertEquals(setting.getFixConfigs().size(), log.size());

        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        // An event dispatched while the helper listens adds one line that names the event's
        // package.
        holder.dispatch(event);
        assertEquals(setting.getFixConfigs().size() + 1, log.size());
        assertTrue(log.get(log.size() - 1).contains("com.android.settings"));

        // release unregisters the receiver and drops the helper from the holder's listeners, so
        // the same event afterwards adds nothing.
        helper.release();
        assertFalse(receiverRegistered());
        List<?> listeners = ReflectionHelpers.getField(holder, "listeners");
        assertFalse(listeners.contains(helper));
        holder.dispatch(event);
        assertEquals(setting.getFixConfigs().size() + 1, log.size());
    }
}
