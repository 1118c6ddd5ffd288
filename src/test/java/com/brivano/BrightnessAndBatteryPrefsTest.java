/*
 * Robolectric tests for BrightnessHelper and BatteryPrefs against the shadowed system settings,
 * app-op state and shared preferences. setUp clears the charge library's static singletons and
 * flags, so values from one test do not leak into the next. The tests cover brightness writes with
 * the mode switch, the write-settings prompt in both grant states, and the one-time random battery
 * figures with two stored flags.
 */
package com.brivano;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.brivano.utils.BatteryPrefs;
import com.brivano.utils.BrightnessHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrightnessAndBatteryPrefsTest {

    private Application app;
    private final BrightnessHelper helper = new BrightnessHelper();

    @Before
    public void setUp() throws Exception {
        ChargeTestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void brightnessIsWrittenInManualModeAndReadBack() throws Exception {
        // Before anything is written, getBrightness gives 125.
        assertEquals(125, helper.getBrightness(app));
        // Automatic mode is set first so the test can see setBrightness switch it to manual while
        // it writes the level.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        helper.setBrightness(app, 60);

        assertEquals(60, helper.getBrightness(app));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        // setAutoBrightness returns true on success and turns automatic mode back on.
        assertTrue(helper.setAutoBrightness(app, true));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void writeSettingsRequestRefuseToastsAndAllowOpensSystemSettings() {
        // With the app op allowed, requestWriteSettings shows no dialog, so the latest dialog
        // stays null.
        ChargeTestSupport.setCanWriteSettings(true);
        assertTrue(helper.canWriteSettings(app));
        Activity activity = ChargeTestSupport.startActivity();
        helper.requestWriteSettings(activity);
        assertNull("no prompt with the grant", ShadowDialog.getLatestDialog());

        ChargeTestSupport.setCanWriteSettings(false);
        assertFalse(helper.canWriteSettings(app));
        helper.requestWriteSettings(activity);
        // With the op refused, a dialog appears. Its negative button leads to a refusal toast,
        // which can only be read after the main looper is idled.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已拒绝修系统Setting的屏幕亮度权限", ShadowToast.getTextOfLatestToast());

        // A new request shows a new dialog. Its positive button starts the system screen for
        // managing write settings for this package, for a result with request code 1000.
        helper.requestWriteSettings(activity);
        AlertDialog allowed = (AlertDialog) ShadowDialog.getLatestDialog();
        allowed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        Intent intent = started.intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }

    @Test
    public void batteryHealthIsDrawnOnceInItsRangesAndFlagsPersist() {
        BatteryPrefs prefs = BatteryPrefs.getInstance(app);
        // Before initRandomDataOnce runs, the prefs report 90 percent health and 36 years.
        assertEquals(90, prefs.getBatteryHealthPercentage());
        assertEquals(36, prefs.getBatteryRemainYears());

        // The first call picks health from 87 to 92 and years from 24 to 36. The 20 later calls
        // must leave both values unchanged, which shows the values are picked only once.
        prefs.initRandomDataOnce();
        int health = prefs.getBatteryHealthPercentage();
        int years = prefs.getBatteryRemainYears();
        assertTrue(health >= 87 && health <= 92);
        assertTrue(years >= 24 && years <= 36);
        for (int i = 0; i < 20; i++) {
            prefs.initRandomDataOnce();
        }
        assertEquals(health, prefs.getBatteryHealthPercentage());
        assertEquals(years, prefs.getBatteryRemainYears());

        assertFalse(prefs.hasEvaluationResult());
        assertFalse(prefs.hasShownBatteryTipAnim());
        prefs.markEvaluated();
        prefs.markBatteryTipAnimShown();
        // The flag is also read from the raw preference file, so markEvaluated stores it under
        // has_evaluation_result in app_info_shared_file and does not only hold it in memory.
        assertTrue(app.getSharedPreferences("app_info_shared_file", 0).getBoolean("has_evaluation_result", false));
        assertTrue(prefs.hasEvaluationResult());
        assertTrue(prefs.hasShownBatteryTipAnim());
    }
}
