/*
 * Exercises the ActivityStack singleton and LayoutDialog under Robolectric. A @Before hook swaps
 * the singleton's private activityStack for a fresh Stack by reflection, so activities left by one
 * test cannot leak into the next test's lookups. The title test then stacks a login screen under a
 * reward dialog and checks what the stack reports for the screen below the top, before and after
 * the top is destroyed.
 */
package com.quavafen.stepaward.base;

import android.text.SpannableString;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.dialog.LayoutDialog;
import com.quavafen.stepaward.module.dialog.videoReward.VideoDialogRewardActivity;
import com.quavafen.stepaward.module.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Before
    public void emptyTheStack() {
        // The field is found by name through reflection, so renaming activityStack inside
        // ActivityStack makes every test here fail at setup.
        ReflectionHelpers.setField(ActivityStack.getInstance(), "activityStack", new Stack<>());
    }

    @Test
    public void previousTitleComesFromTheAppsActivityBelowTheTop() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.setTitle(new SpannableString("Login"));
        ActivityController<VideoDialogRewardActivity> reward =
                Robolectric.buildActivity(VideoDialogRewardActivity.class).setup();

        assertEquals("Login", ActivityStack.getInstance().getPreviousTitle());
        assertEquals("", ActivityStack.getInstance().getPreviousScreenUrl());
        // Once the reward screen is destroyed the login screen is the top and nothing sits below
        // it, so the previous title falls back to the empty string.
        reward.pause().stop().destroy();
        assertEquals("", ActivityStack.getInstance().getPreviousTitle());
    }

    @Test
    public void layoutDialogShowsItsLayout() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LayoutDialog dialog = new LayoutDialog(activity, R.layout.activity_pick);
        dialog.show();

        assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.pick_view));
    }
}
