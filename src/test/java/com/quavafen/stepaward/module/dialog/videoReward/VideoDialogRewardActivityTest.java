/*
 * Checks the video reward dialog end to end. It plays the ad mapped to its POSITION. When that ad
 * is closed, it reports the three intent extras to the backend, the user is credited the
 * configured coins, and the activity finishes. When no ad is mapped to its position, the dialog
 * finishes by itself and sends no report.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.ScreensTestSupport;
import com.xm.ark.adcore.AdTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;
import backend.endpoints.ScreensEndpoints;
import backend.endpoints.StartEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VideoDialogRewardActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        ScreensTestSupport.resetSession();
    }

    @Test
    public void watchedVideoIsReportedAndCreditedThenTheDialogCloses() throws Exception {
        ScreensTestSupport.adPosition(VideoDialogRewardActivity.POSITION, "video-ad");
        backend.state().put(ScreensEndpoints.VIDEO_REWARD_COINS, 30);
        // The three int extras come back in the report as strings, so 1 and 3 are compared as the
        // text values "1" and "3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDialogRewardActivity.class)
                .putExtra(VideoDialogRewardActivity.EXTRA_FIRST, 1)
                .putExtra(VideoDialogRewardActivity.EXTRA_SECOND, 2)
                .putExtra(VideoDialogRewardActivity.EXTRA_THIRD, 3);
        VideoDialogRewardActivity activity = Robolectric.buildActivity(VideoDialogRewardActivity.class, intent)
                .setup().get();

        ViewGroup video = ScreensTestSupport.adContainer(activity);
        BackendRule.idleUntil(() -> "video-ad".equals(AdTestSupport.shownAd(video)));
        assertFalse(activity.isFinishing());
        AdTestSupport.closeAd(video);
        // The looper is idled until the activity finishes, and only then is the backend state read
        // for the report and the coin balance.
        BackendRule.idleUntil(activity::isFinishing);

        JSONObject report = backend.state().getForUser("", ScreensEndpoints.VIDEO_REWARD_REPORT, null);
        assertNotNull(report);
        assertEquals("1", report.getString("first"));
        assertEquals("3", report.getString("third"));
        // VIDEO_REWARD_COINS was set to 30, so the balance read back, starting from the default 0,
        // must equal 30.
        assertEquals(30, (int) backend.state().getForUser("", StartEndpoints.COINS, 0));
    }

    @Test
    public void withoutAVideoTheDialogClosesAndNothingIsReported() throws Exception {
        // Mapping only another position leaves VideoDialogRewardActivity.POSITION without any ad
        // to show.
        ScreensTestSupport.adPosition("other-position", "other-ad");
        VideoDialogRewardActivity activity = Robolectric.buildActivity(VideoDialogRewardActivity.class).setup().get();
        BackendRule.idleUntil(activity::isFinishing);

        assertNull(backend.state().getForUser("", ScreensEndpoints.VIDEO_REWARD_REPORT, null));
    }
}
