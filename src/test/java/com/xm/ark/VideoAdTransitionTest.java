/*
 * Runs VideoAdTransitionController from its tip dialog through a reward-video ad to the ad's
 * close. On close the caller's listener fires, and a winning dialog shows the coin amount from the
 * backend. It also checks the throttle: a second call within two seconds opens nothing, and a
 * later call given the application still calls its listener. setUp resets the ad core and drops
 * the controller singleton, then starts an activity, serves position "video" and clears the
 * recorded dialogs.
 */
package com.xm.ark;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.xm.ark.adcore.AdTestSupport;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.views.GeneralWinningDialog;
import com.xm.ark.support.functions.jindou_pendant.view.WatchAdDelegateDialog;
import com.xm.ark.support.functions.video_ad_transition.VideoAdTransitionController;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

import backend.BackendRule;
import backend.endpoints.AdSdkPagesEndpoints;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.xm.ark.AdSdkTestSupport.content;
import static com.xm.ark.AdSdkTestSupport.idleFor;
import static com.xm.ark.adcore.AdTestSupport.closeAd;
import static com.xm.ark.adcore.AdTestSupport.item;
import static com.xm.ark.adcore.AdTestSupport.position;
import static com.xm.ark.adcore.AdTestSupport.shownAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The transition's "source" and its cases are hidden strings (all ""), so it always takes the first case: the
 * tip dialog, then the ad once the tip has shown 2 s.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTransitionTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Activity activity;
    /**
     * Listener calls in order, each tagged by the call that registered it.
     */
    private final List<String> dismissed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        ReflectionHelpers.setStaticField(VideoAdTransitionController.class, "instance", null);
        activity = AdSdkTestSupport.startActivity();
        // Position "video" has one item whose code id "reward-video" is the title shownAd reads
        // back.
        position("video", true, item("reward-video", "csj", 30, 1, 1, 0));
        ShadowDialog.reset();
    }

    private VideoAdTransitionBean bean() {
        VideoAdTransitionBean bean = new VideoAdTransitionBean();
        bean.setAdId("video");
        bean.setAdRequest(new SceneAdRequest("video"));
        return bean;
    }

    @Test
    public void tipThenAdThenRewardDialogAndTheListenerOnClose() {
        // The coin endpoint answers 88, the amount the winning dialog must show.
        backend.state().put(AdSdkPagesEndpoints.JINDOU_COIN, 88);
        VideoAdTransitionController.getIns().showTransitionIfNeed(activity, bean(), () -> dismissed.add("closed"));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof WatchAdDelegateDialog && tip.isShowing());

        // After the 2 s tip, the ad is expected in the activity's content.
        idleFor(2100);
        assertEquals("reward-video", shownAd(content(activity)));

        closeAd(content(activity));
        // Closing the ad also closes the tip and calls the listener once.
        assertFalse(tip.isShowing());
        assertEquals(1, dismissed.size());
        // The winning dialog comes after a backend round trip, so the test idles until it is the
        // latest dialog.
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GeneralWinningDialog);
        Dialog winning = ShadowDialog.getLatestDialog();
        assertEquals("88", ((TextView) winning.findViewById(R.id.winning_reward)).getText().toString());
    }

    @Test
    public void showsAtMostOnceInTwoSecondsAndClosesAtOnceWithoutAnActivity() throws Exception {
        VideoAdTransitionController controller = VideoAdTransitionController.getIns();
        controller.showTransitionIfNeed(activity, bean(), () -> dismissed.add("first"));
        Dialog first = ShadowDialog.getLatestDialog();
        // A second call right away is dropped: no new dialog appears, and its listener is never
        // called.
        controller.showTransitionIfNeed(activity, bean(), () -> dismissed.add("second"));
        assertEquals(first, ShadowDialog.getLatestDialog());

        idleFor(2100);
        closeAd(content(activity));
        // The throttle counts wall-clock time.
        Thread.sleep(2100);
        // More than two seconds later the throttle lets this call through, and given the
        // application instead of an activity it calls its listener after a short idle.
        controller.showTransitionIfNeed(RuntimeEnvironment.getApplication(), bean(), () -> dismissed.add("app"));
        idleFor(10);

        // Only "first" and "app" fired; "second" never did.
        assertEquals(List.of("first", "app"), dismissed);
    }
}
