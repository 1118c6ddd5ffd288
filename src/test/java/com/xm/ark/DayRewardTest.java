/*
 * Checks the day-reward float view, icon, detail view and dialogs inside a Robolectric activity,
 * mostly by advancing the main looper clock and then reading back texts, visibility, translation
 * and the latest dialog. bean() builds the excitation data each view reads; only the usable count
 * and the dialog style vary between calls. ShadowDialog tracks the most recently shown dialog and
 * is reset before each test so earlier dialogs do not count. The float test runs the whole flow:
 * drag, tap to open the dialog, then a reward update that slides the detail in, counts up and
 * opens the dialog by itself once.
 */
package com.xm.ark;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm.ark.adcore.base.views.DayRewardDetailView;
import com.xm.ark.adcore.base.views.DayRewardDialog;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.base.views.DayRewardIcon;
import com.xm.ark.base.beans.AdModuleExcitationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.xm.ark.AdSdkTestSupport.idleFor;
import static com.xm.ark.AdSdkTestSupport.text;
import static com.xm.ark.AdSdkTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DayRewardTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = AdSdkTestSupport.startActivity();
        // After the reset, getLatestDialog returns null until this test shows a dialog.
        ShadowDialog.reset();
    }

    /**
     * The fixed values are 10 total awards, a total award of 1000, today's award of 250 and 5000
     * coins; the exit tip's 25 comes from 250 of 1000.
     */
    private static AdModuleExcitationBean bean(int usable, int bouncedStyle) {
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("game");
        bean.setSuspendHidden(1);
        bean.setUsableAwardCount(usable);
        bean.setTotalAwardCount(10);
        bean.setBouncedStyle(bouncedStyle);
        bean.setTotalAward(1000);
        bean.setTodayAward(250);
        bean.setUserCoin(5000);
        return bean;
    }

    @Test
    public void floatIconDragsOpensTheDialogOnTapAndSlidesTheDetailInOnNewReward() {
        activity.setContentView(R.layout.scenesdk_day_reward_float_view);
        DayRewardFloatView floatView = (DayRewardFloatView) AdSdkTestSupport.content(activity).getChildAt(0);
        // Idling lets posted layout work finish before data is set.
        shadowOf(getMainLooper()).idle();
        floatView.setAuto(false);
        floatView.setData(bean(3, 0));
        View icon = floatView.findViewById(R.id.day_reward_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());

        // Dragging from (10, 10) to (60, 90) moves 80 px down, so translationY 80 is expected, and
        // a drag must not open the dialog.
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 90));
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 90));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(80, icon.getTranslationY(), 0.1);

        // A press and release at the same point counts as a tap and opens the reward dialog.
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        Dialog tapped = ShadowDialog.getLatestDialog();
        assertTrue(tapped instanceof DayRewardDialog && tapped.isShowing());
        tapped.dismiss();

        // A play's reward arrives: the detail counts up, and the dialog opens by itself once (auto-dismissing).
        AdModuleExcitationBean rewarded = bean(3, 0);
        // Setting an award on the bean marks a new reward; the float view is expected to open
        // another dialog by itself.
        rewarded.setAward(50);
        rewarded.setUserCoin(5050);
        floatView.setData(rewarded);
        Dialog auto = ShadowDialog.getLatestDialog();
        assertNotEquals(tapped, auto);
        idleFor(1200);
        DayRewardDetailView detail = floatView.findViewById(R.id.day_reward_detail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        // The detail's visible span is its translated left edge, clipped to the float view's
        // width; more than half inside means it has slid in.
        float left = detail.getLeft() + detail.getTranslationX();
        float inside = Math.min(left + detail.getWidth(), floatView.getWidth()) - Math.max(left, 0);
        assertTrue(inside > detail.getWidth() / 2f);
        idleFor(800);
        // The extra 800 ms lets the count-up finish, so the texts show final values: today's 250
        // and the new 5050 coins.
        assertEquals("250", text(detail, R.id.extra_reward));
        assertEquals("5050", text(detail, R.id.total_coin));
        idleFor(3000);
        // By this point the auto-opened dialog has closed and the icon's scale is back to 1.
        assertFalse(auto.isShowing());
        assertEquals(1, icon.getScaleX(), 0.01);

        rewarded.setAward(20);
        // A second award on the same bean must not open a new dialog, so the latest one is still
        // the auto-opened dialog.
        floatView.setData(rewarded);
        assertEquals(auto, ShadowDialog.getLatestDialog());
    }

    @Test
    public void iconBouncesAgainAfterItsPauseWhileShown() throws Exception {
        DayRewardIcon icon = new DayRewardIcon(activity);
        activity.setContentView(icon);
        // Hiding and then showing the icon starts its bounce cycle.
        icon.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        // The animator is read from a private field so its start times can be recorded against the
        // looper clock.
        ValueAnimator bounce = ReflectionHelpers.getField(icon, "bounceAnimator");
        List<Long> starts = new ArrayList<>();
        bounce.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                starts.add(SystemClock.uptimeMillis());
            }
        });

        idleFor(9000);
        assertTrue(starts.size() >= 2);
        // Over 9 s there are at least two starts, at least 3000 ms apart, so a pause separates the
        // bounces.
        assertTrue(starts.get(1) - starts.get(0) >= 3000);

        // While the icon is GONE, no new bounce may start.
        icon.setVisibility(View.GONE);
        int before = starts.size();
        idleFor(9000);
        assertEquals(before, starts.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCoinTextBelowTheMaskedIconIsDrawnWhole() {
        DayRewardIcon icon = new DayRewardIcon(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        TextView coins = icon.findViewById(R.id.coin_tv);
        coins.setText("100");
        coins.setBackgroundColor(Color.RED);
        shadowOf(getMainLooper()).idle();

        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        // A pixel 1 px inside the left edge and 2 px above the bottom of the coin text must be
        // red, so the icon's mask does not cover the lower part of the text.
        assertEquals(Color.RED, bitmap.getPixel(coins.getLeft() + 1, coins.getBottom() - 2));
    }

    @Test
    public void detailCountsUpInSevenHundredMillisAndFlips() {
        DayRewardDetailView detail = new DayRewardDetailView(activity);
        activity.setContentView(detail);
        // Counts go from 0 to 10 and from 100 to 110; after 1000 ms of looper time the final
        // values are expected.
        detail.setRewardData(0, 10, 100, 110);
        idleFor(1000);
        assertEquals("10", text(detail, R.id.extra_reward));
        assertEquals("110", text(detail, R.id.total_coin));

        // Facing right flips the text layout by 180 degrees around the Y axis.
        detail.setFacingLeft(false);
        assertEquals(180, detail.findViewById(R.id.detail_text_layout).getRotationY(), 0.1);
    }

    /**
     * Shows the bean through a new DayRewardDialog and returns the dialog the shadow recorded
     * last.
     */
    private Dialog showRewardDialog(AdModuleExcitationBean bean) {
        new DayRewardDialog(activity).showRewardDialog(bean);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rewardDialogPicksItsContentByTheBean() {
        // A usable count of 0 with style 1 gives the recommendation image and with style 0 the
        // earn-more button; a usable count of 2 gives no earn-more button and shows the remaining
        // count "2"; a null bean gives the continue button.
        assertNotNull(showRewardDialog(bean(0, 1)).findViewById(R.id.rec_img));
        assertNotNull(showRewardDialog(bean(0, 0)).findViewById(R.id.earn_more_btn));
        Dialog notComplete = showRewardDialog(bean(2, 1));
        assertNull(notComplete.findViewById(R.id.earn_more_btn));
        assertEquals("2", text(notComplete.getWindow().getDecorView(), R.id.remaing_time_tv));
        assertNotNull(showRewardDialog(null).findViewById(R.id.continue_btn));
    }

    @Test
    public void completeContentButtonsDismissAndOpenTheRecommendation() {
        Dialog dialog = showRewardDialog(bean(0, 0));
        dialog.findViewById(R.id.continue_btn).performClick();
        assertFalse(dialog.isShowing());

        AdModuleExcitationBean bean = bean(0, 0);
        // The recommendation protocol becomes the data of the activity intent started by the
        // button.
        bean.setRecommendProtocol("https://example.com/more");
        dialog = showRewardDialog(bean);
        dialog.findViewById(R.id.earn_more_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/more", opened.getDataString());
    }

    @Test
    public void secondStyleShowsTheServerLinesOnceAndOpensTheRecommendation() {
        AdModuleExcitationBean bean = bean(0, 1);
        bean.setTextLine1("line one");
        bean.setRecommendProtocol("https://example.com/rec");
        Dialog dialog = showRewardDialog(bean);

        assertEquals("line one", text(dialog.getWindow().getDecorView(), R.id.my_coin));
        // The bean's line is emptied once shown, so a later dialog from the same bean would not
        // show it again.
        assertEquals("", bean.getTextLine1());
        dialog.findViewById(R.id.rec_img).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://example.com/rec", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void autoDismissDialogClosesAfterThreeSeconds() {
        new DayRewardDialog(activity).showRewardDialogWithAutoDismiss(bean(0, 0), true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is still showing at 2500 ms and closed at 3500 ms, so the auto-dismiss falls
        // between the two.
        idleFor(2500);
        assertTrue(dialog.isShowing());
        idleFor(1000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitTipShowsProgressAndGivingUpFinishesTheHost() {
        DayRewardExitTipDialog tip = new DayRewardExitTipDialog(activity);
        tip.showExitTip(bean(3, 0));
        // Today's 250 of the total 1000 gives progress 25, and the two texts show those same
        // amounts.
        assertEquals(25, ((ProgressBar) tip.findViewById(R.id.day_reward_progress_bar)).getProgress());
        assertEquals("250", text(tip.getWindow().getDecorView(), R.id.progress_tv));
        assertEquals("1000", text(tip.getWindow().getDecorView(), R.id.max_reward_tv));

        // Continuing closes the tip without finishing the host; giving up below closes it and
        // finishes the activity.
        tip.findViewById(R.id.continue_play_btn).performClick();
        assertFalse(tip.isShowing());
        assertFalse(activity.isFinishing());

        DayRewardExitTipDialog again = new DayRewardExitTipDialog(activity);
        again.showExitTip(bean(3, 0));
        again.findViewById(R.id.give_up_btn).performClick();
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
    }
}
