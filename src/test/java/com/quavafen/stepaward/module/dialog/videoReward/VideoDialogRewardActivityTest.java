package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.ScreensTestSupport;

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
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class VideoDialogRewardActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        ScreensTestSupport.restartSession();
    }

    @Test
    public void watchedVideoIsReportedAndCreditedThenTheDialogCloses() {
        backend.state().put(ScreensEndpoints.VIDEO_REWARD_COINS, 30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDialogRewardActivity.class)
                .putExtra(VideoDialogRewardActivity.EXTRA_FIRST, 1)
                .putExtra(VideoDialogRewardActivity.EXTRA_SECOND, 2)
                .putExtra(VideoDialogRewardActivity.EXTRA_THIRD, 3);
        VideoDialogRewardActivity activity = Robolectric.buildActivity(VideoDialogRewardActivity.class, intent)
                .setup().get();

        new VideoRewardShowTask(activity).invoke();
        new VideoRewardDismissTask(activity).invoke();
        BackendRule.idleUntil(activity::isFinishing);

        JSONObject report = backend.state().getForUser("", ScreensEndpoints.VIDEO_REWARD_REPORT, null);
        assertNotNull(report);
        assertEquals("1", report.getString("first"));
        assertEquals("3", report.getString("third"));
        assertEquals(30, (int) backend.state().getForUser("", StartEndpoints.COINS, 0));
    }
}
