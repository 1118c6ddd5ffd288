package com.quavafen.wallpaper;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.wallpaper.wxshow.activity.LazyWxShowPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewTest {

    @Test
    public void routeOpensPreview() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/wallpaper/wxShowPreview").navigation(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LazyWxShowPreviewActivity.class.getName(), started.getComponent().getClassName());
    }
}
