package com.quavafen.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RomUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the module's screens through ARouter, fills the backend stand-in, runs the main looper. */
public final class WallpaperTestSupport {

    private WallpaperTestSupport() {
    }

    /** The intent ARouter starts for path from a plain host activity. */
    public static Intent routeIntent(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(path).navigation(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** count records with ids from first; type 1 is a video. */
    public static JSONArray records(int first, int count, int type, String sourceUrl) {
        JSONArray records = new JSONArray();
        for (int id = first; id < first + count; id++) {
            records.add(new JSONObject().fluentPut("id", id).fluentPut("type", type).fluentPut("title", "w" + id)
                    .fluentPut("categoryId", 1).fluentPut("categoryName", "c").fluentPut("sourceUrl", sourceUrl));
        }
        return records;
    }

    /** Runs the main looper, frames included, until condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Grants or refuses the float window (draw overlays) and the background run (battery optimisations ignored). */
    public static void grant(boolean floatWindow, boolean background) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(floatWindow);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), background);
    }

    /** Forgets blankj's cached ROM, so that a changed Build brand counts. */
    public static void resetRom() {
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
    }
}
