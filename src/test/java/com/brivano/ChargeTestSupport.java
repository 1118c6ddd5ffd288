package com.brivano;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import com.brivano.utils.BatteryPrefs;
import com.brivano.utils.ChargeModeController;
import com.brivano.utils.ChargeSettings;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** The charge library keeps its state in static fields for the life of the process: each test starts it anew. */
public final class ChargeTestSupport {

    private ChargeTestSupport() {
    }

    public static void resetStatics() throws Exception {
        setStatic(ChargeSettings.class, "instance", null);
        setStatic(BatteryPrefs.class, "instance", null);
        setStatic(BatteryPrefs.class, "prefs", null);
        setStatic(ChargeModeController.class, "writeSettingsGranted", false);
        setStatic(ChargeModeController.class, "redirectCount", 0);
        setStatic(ChargeModeController.class, "brightnessSet", false);
    }

    /** Grants or refuses WRITE_SETTINGS the way Android does: through its app op. */
    public static void setCanWriteSettings(boolean granted) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    public static Activity startActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.R.style.Theme_Material_Light);
        return activity;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
