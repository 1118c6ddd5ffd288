/*
 * Runs ChargeModeController.applyMode with each mode number on a Robolectric activity. After each
 * run it checks the screen brightness setting, the Bluetooth adapter, ChargeSettings, and any
 * dialog or toast. setUp resets the library's statics, grants BLUETOOTH_CONNECT and starts from
 * brightness 100 with Bluetooth on. Each test then sets the write-settings grant it needs. In
 * these tests, mode 0 restores the saved state, 1 turns only Bluetooth off, 2 also dims to 0, and
 * 3 restores and resets the stored mode.
 */
package com.brivano;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.brivano.utils.ChargeModeController;
import com.brivano.utils.ChargeSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeModeControllerTest {

    /**
     * The toast expected whenever a mode would change brightness but the app op refuses writing
     * settings.
     */
    private static final String NO_GRANT_TOAST = "请确认是否授予系统设置权限以修改亮度！";
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ChargeTestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
        // Granted so that the adapter can be switched and queried on API levels that require
        // BLUETOOTH_CONNECT for it.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        activity = ChargeTestSupport.startActivity();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        setBluetooth(true);
    }

    private void setBluetooth(boolean on) {
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        if (on) {
            manager.getAdapter().enable();
        } else {
            manager.getAdapter().disable();
        }
    }

    /**
     * Reads the raw setting; gives -1 if it was never written.
     */
    private int brightness() {
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    @Test
    public void sleepDimsAndTurnsBluetoothOffThenStandardRestoresTheSnapshot() {
        ChargeTestSupport.setCanWriteSettings(true);

        ChargeModeController.applyMode(activity, 2);
        assertEquals(0, brightness());
        assertFalse(ChargeModeController.isBluetoothEnabled());
        // The brightness from before dimming, 100, is saved in ChargeSettings, and that saved
        // value is what mode 0 puts back.
        assertEquals(100, ChargeSettings.getInstance().getBrightness());

        ChargeModeController.applyMode(activity, 0);
        assertEquals(100, brightness());
        assertTrue(ChargeModeController.isBluetoothEnabled());
    }

    @Test
    public void theSnapshotIsTakenOnceAndRestoreResetsTheMode() {
        ChargeTestSupport.setCanWriteSettings(true);
        ChargeModeController.applyMode(activity, 1);
        assertEquals("fast mode leaves brightness alone", 100, brightness());
        assertFalse(ChargeModeController.isBluetoothEnabled());

        // A later change is not taken into the snapshot: restore goes back to the first values.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 40);
        // Mode 2 after mode 1 takes no new snapshot, so 40 is not saved. The manual setMode(2)
        // lets mode 3 be seen resetting the stored mode to 0 while it restores 100 and turns
        // Bluetooth back on.
        ChargeModeController.applyMode(activity, 2);
        ChargeSettings.getInstance().setMode(2);
        ChargeModeController.applyMode(activity, 3);

        assertEquals(100, brightness());
        assertTrue(ChargeModeController.isBluetoothEnabled());
        assertEquals(0, ChargeSettings.getInstance().getMode());
    }

    @Test
    public void withoutTheGrantSleepPromptsAtMostTwiceAndLeavesBrightness() {
        ChargeTestSupport.setCanWriteSettings(false);

        // Without the grant, sleep mode shows a prompt and the toast and leaves brightness at 100,
        // but Bluetooth is still turned off.
        ChargeModeController.applyMode(activity, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(NO_GRANT_TOAST, ShadowToast.getTextOfLatestToast());
        assertEquals(100, brightness());
        assertFalse(ChargeModeController.isBluetoothEnabled());

        ChargeModeController.applyMode(activity, 2);
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // The third time returns at once: no prompt and no change.
        setBluetooth(true);
        ShadowToast.reset();
        // After two prompts, a third call does nothing: Bluetooth, turned on again just before,
        // stays on and no toast is posted.
        ChargeModeController.applyMode(activity, 2);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(ChargeModeController.isBluetoothEnabled());
    }

    @Test
    public void withoutTheGrantStandardOnlyToastsAndNeverPrompts() {
        ChargeTestSupport.setCanWriteSettings(false);
        // Here the application context is passed instead of the activity; mode 0 only shows the
        // toast.
        ChargeModeController.applyMode(app, 0);
        assertEquals(NO_GRANT_TOAST, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void batteryCapacityComesFromPowerProfile() {
        // The framework's power_profile.xml gives 1000 mAh.
        assertEquals(1000, ChargeModeController.getBatteryCapacity(app));
    }
}
