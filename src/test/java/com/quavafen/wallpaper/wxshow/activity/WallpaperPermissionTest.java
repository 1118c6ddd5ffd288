/*
 * Drives the wallpaper show permission screen, opened from the intent ARouter builds for its path,
 * using Robolectric's overlay, battery-optimisation and Build shadows. Grants are set through
 * WallpaperTestSupport.grant before the screen opens or before a resume, because the rows show
 * them on opening and again on return from settings. Blankj's cached ROM is cleared around each
 * test so that a brand set with ShadowBuild is picked up.
 */
package com.quavafen.wallpaper.wxshow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.WallpaperTestSupport;
import com.quavafen.wallpaper.utils.MMVK;
import com.quavafen.wallpaper.view.dialog.NormalDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.quavafen.wallpaper.WallpaperTestSupport.grant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPermissionTest {

    private ActivityController<LazyWxShowPermissionActivity> controller;
    private LazyWxShowPermissionActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing earlier dialogs keeps getLatestDialog from returning one left behind by another
        // test.
        ShadowDialog.reset();
        WallpaperTestSupport.resetRom();
    }

    @After
    public void tearDown() throws Exception {
        WallpaperTestSupport.resetRom();
    }

    private void open() {
        // The activity is built from ARouter's own intent, so whatever extras the route adds reach
        // it.
        Intent intent = WallpaperTestSupport.routeIntent("/wallpaper/wxShowPermission");
        controller = Robolectric.buildActivity(LazyWxShowPermissionActivity.class, intent).setup();
        activity = controller.get();
    }

    private View row(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsTheRowsAndTheDescriptionWithTheAppName() {
        open();
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(View.VISIBLE, row(R.id.huawei_hidden_view).getVisibility());
        assertFalse(row(R.id.cb_float_window).isSelected());
    }

    @Test
    public void floatWindowRowOpensItsSettingsWithTheGuideAndShowsTheGrantOnReturn() {
        grant(false, false);
        open();
        row(R.id.cb_float_window).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.getAction());
        assertEquals(30001, started.requestCode);
        // Advancing the looper by 1.5 s lets delayed work run before the guide dialog is looked
        // for.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        grant(true, false);
        // Pausing and resuming plays the return from settings; the row then shows the overlay
        // permission granted in the meantime.
        controller.pause().resume();
        assertTrue(row(R.id.cb_float_window).isSelected());
    }

    @Test
    public void lockscreenRowTogglesItsFlag() {
        open();
        row(R.id.cb_lockscreen).performClick();
        assertTrue(row(R.id.cb_lockscreen).isSelected());
        assertTrue(MMVK.INSTANCE.getBoolean(""));
        row(R.id.cb_lockscreen).performClick();
        assertFalse(MMVK.INSTANCE.getBoolean(""));
    }

    @Test
    public void backgroundRowAsksOnReturnWhetherItIsDone() {
        grant(false, false);
        open();
        row(R.id.cb_background).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        // On return the screen asks through a NormalDialog whether the setting was done;
        // confirming does not select the row while the grant is still refused.
        controller.pause().resume();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof NormalDialog);
        asked.findViewById(R.id.tv_confirm).performClick();
        assertFalse("not granted yet", row(R.id.cb_background).isSelected());

        grant(false, true);
        // The click is repeated so the screen asks again on resume; with the grant now in place,
        // confirm selects the row and dismisses the dialog.
        row(R.id.cb_background).performClick();
        controller.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(row(R.id.cb_background).isSelected());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backReturnsOkOnlyWithTheNeededGrants() {
        grant(true, false);
        open();
        // On this default device the overlay alone is not enough: back gives RESULT_CANCELED until
        // background running is also granted, and then RESULT_OK with the activity finishing.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        grant(true, true);
        open();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void huaweiHidesItsRowAndNeedsTheFloatWindowOnly() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setBrand("HUAWEI");
        // The ROM cache is cleared after the brand is set, since otherwise blankj would keep the
        // ROM it detected earlier.
        WallpaperTestSupport.resetRom();
        grant(true, false);
        open();
        assertEquals(View.GONE, row(R.id.huawei_hidden_view).getVisibility());
        // Here the title bar back button returns RESULT_OK with only the float window granted.
        activity.findViewById(R.id.title_bar_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
