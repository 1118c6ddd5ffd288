package com.brivano;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.brivano.utils.BatteryPrefs;
import com.brivano.utils.ChargeModeController;
import com.brivano.utils.ChargeSettings;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** The charge library keeps its state in static fields for the life of the process: each test starts it anew. */
public final class ChargeTestSupport {

    private ChargeTestSupport() {
    }

    public static void resetStatics() {
        ReflectionHelpers.setStaticField(ChargeSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(BatteryPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(BatteryPrefs.class, "prefs", null);
        ReflectionHelpers.setStaticField(ChargeModeController.class, "writeSettingsGranted", false);
        ReflectionHelpers.setStaticField(ChargeModeController.class, "redirectCount", 0);
        ReflectionHelpers.setStaticField(ChargeModeController.class, "statusSaved", false);
    }

    /** Grants or refuses WRITE_SETTINGS the way Android does: through its app op. */
    public static void setCanWriteSettings(boolean granted) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The drawable resource shown by the ImageView with the given id in dialog. */
    public static int iconOf(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    public static Activity startActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.R.style.Theme_Material_Light);
        return activity;
    }
}
