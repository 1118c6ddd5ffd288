/*
 * Checks that the auto-open ad dialog loads the ad mapped to its POSITION into its ad container,
 * and that closing that ad finishes the activity.
 */
package com.quavafen.stepaward.module.dialog.autoOpenAd;

import android.view.ViewGroup;

import com.quavafen.stepaward.ScreensTestSupport;
import com.xm.ark.adcore.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendRule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AutoOpenAdDialogActivityTest {

    @Test
    public void showsTheAdAndClosesWithIt() throws Exception {
        ScreensTestSupport.adPosition(AutoOpenAdDialogActivity.POSITION, "auto-ad");
        AutoOpenAdDialogActivity activity = Robolectric.buildActivity(AutoOpenAdDialogActivity.class).setup().get();
        ViewGroup ad = ScreensTestSupport.adContainer(activity);
        // Ad loading completes asynchronously, so the looper is idled until the container reports
        // the mapped ad before finishing is checked.
        BackendRule.idleUntil(() -> "auto-ad".equals(AdTestSupport.shownAd(ad)));
        assertFalse(activity.isFinishing());

        AdTestSupport.closeAd(ad);
        assertTrue(activity.isFinishing());
    }
}
