/*
 * Robolectric tests of PinWidgetHelper.pinWidgetsWhenForeground. With the app in front, no launch
 * pending and no cash widget placed, the helper asks the launcher to pin the widget and then calls
 * back. When a launch is pending, the app is in the background or the widget already exists, it
 * only calls back. Each call in these tests runs the callback exactly once. setUp first resets the
 * lifecycle counters, the launch state and the pin-requested flag, because these cases depend on
 * them.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.ScreensTestSupport;
import com.quavafen.stepaward.module.login.LoginActivity;
import com.xmbranch.toolwidgets.widgets.CashWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinWidgetHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicInteger callbacks = new AtomicInteger();
    /**
     * Counts callbacks across every call made in one test.
     */
    private final UnitCallback callback = () -> callbacks.incrementAndGet();
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // utilcode counts started activities in a process-wide object: start each test with none
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Object tracker = ReflectionHelpers.getStaticField(lifecycle, "INSTANCE");
        for (String name : new String[]{"mForegroundCount", "mConfigCount"}) {
            ReflectionHelpers.setField(lifecycle, tracker, name, 0);
        }
        ScreensTestSupport.resetLaunchState();
        PinWidgetHelper.Companion.setPinRequested(false);
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        // The shadow reports pin requests as supported, so the helper is able to ask.
        widgets.setRequestPinAppWidgetSupported(true);
    }

    @Test
    public void inFrontWithoutTheWidgetAsksTheLauncherToPinItAndGoesOn() {
        // A set-up activity puts the app in the foreground.
        Robolectric.buildActivity(LoginActivity.class).setup();

        new PinWidgetHelper().pinWidgetsWhenForeground(context, true, callback);

        // After the pin request a cash widget is reported as present.
        assertTrue(PinWidgetHelper.hasCashWidget(context));
        assertTrue(PinWidgetHelper.Companion.getPinRequested());
        assertEquals(1, callbacks.get());
    }

    @Test
    public void callsBackAtOnceWhenPendingInTheBackgroundOrTheWidgetIsThere() {
        ActivityController<LoginActivity> activity = Robolectric.buildActivity(LoginActivity.class).setup();
        // With a launch pending the helper calls back without pinning.
        LaunchState.setPending(true);
        new PinWidgetHelper().pinWidgetsWhenForeground(context, true, callback);
        assertEquals(1, callbacks.get());

        LaunchState.setPending(false);
        // Pausing and stopping the only activity puts the app in the background, and no widget
        // gets pinned.
        activity.pause().stop();
        new PinWidgetHelper().pinWidgetsWhenForeground(context, true, callback);
        assertEquals(2, callbacks.get());
        assertFalse(PinWidgetHelper.hasCashWidget(context));

        Robolectric.buildActivity(LoginActivity.class).setup();
        // A widget placed beforehand means no pin is requested even in the foreground.
        widgets.createWidget(CashWidget.class, R.layout.widget_cash);
        new PinWidgetHelper().pinWidgetsWhenForeground(context, true, callback);
        assertEquals(3, callbacks.get());
        assertFalse(PinWidgetHelper.Companion.getPinRequested());
    }
}
