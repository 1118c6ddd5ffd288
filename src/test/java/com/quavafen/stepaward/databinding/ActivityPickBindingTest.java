/*
 * Checks the generated view binding for the pick layout. inflate must wire each bound field to a
 * direct child of the root. bind, given a root that lacks the ids, must fail with a
 * NullPointerException that names the missing resource.
 */
package com.quavafen.stepaward.databinding;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavafen.stepaward.module.fake.clickpick.PickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ActivityPickBindingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflateBindsTheSevenViewsOfTheLayout() {
        ActivityPickBinding binding = ActivityPickBinding.inflate(LayoutInflater.from(context));

        assertTrue(binding.pickView instanceof PickView);
        assertEquals(binding.getRoot(), binding.pickView.getParent());
        assertEquals(binding.getRoot(), binding.ivAgain.getParent());
        assertEquals(binding.getRoot(), binding.tvPreparation.getParent());
        // Written as count plus one, this pins the root to exactly seven children.
        assertEquals(8, binding.getRoot().getChildCount() + 1);
    }

    @Test
    public void aMissingIdNamesItsResource() {
        try {
            ActivityPickBinding.bind(new ConstraintLayout(context));
            fail();
        } catch (NullPointerException e) {
            // Only the ending of the message is matched, so any text before the resource name may
            // change; pick_iv_again is the id reported when every id is missing.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/pick_iv_again"));
        }
    }
}
