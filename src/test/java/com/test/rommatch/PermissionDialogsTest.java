/*
 * Shows the rommatch dialogs in a FragmentActivity, clicks their buttons and checks what each
 * click leaves behind: listener calls, whether the fragment is still attached, any started
 * activity and the manager's enabled flag. show and click idle the main looper after each step
 * because fragment transactions and click outcomes are carried out there. The last test calls
 * RomPermissionManager.requestPermission directly under a vivo brand to check how the list page is
 * started.
 */
package com.test.rommatch;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.dialog.PermissionAccessDialog;
import com.test.rommatch.dialog.PermissionRetainDialog;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.SpCounter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Resets the manager, then builds a resumed FragmentActivity to host the dialogs.
        RomMatchTestSupport.resetAndInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T extends androidx.fragment.app.DialogFragment> T show(T dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void click(androidx.fragment.app.DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accessDialogTellsItsListenerAndDismisses() {
        // With no listener set, closing still dismisses the dialog.
        PermissionAccessDialog.setListener(null);
        click(show(new PermissionAccessDialog()), R.id.close_iv);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        final List<String> calls = new ArrayList<>();
        // The listener is static and outlives each dialog, so it sees both the close and the later
        // start.
        PermissionAccessDialog.setListener(new PermissionAccessDialog.PermissionAccessListener() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });
        PermissionAccessDialog closed = show(new PermissionAccessDialog());
        click(closed, R.id.close_iv);
        assertEquals("[close]", calls.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        PermissionAccessDialog started = show(new PermissionAccessDialog());
        // Start tells the listener but leaves the dialog attached until about 600 ms of looper
        // time has passed.
        click(started, R.id.start_permission_btn);
        assertEquals("[close, start]", calls.toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void retainDialogGiveUpOnlyDismisses() {
        // Give up dismisses without starting anything and leaves the enabled flag on.
        click(show(new PermissionRetainDialog()), R.id.giveup);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(RomPermissionManager.isEnabled());
    }

    @Test
    public void retainDialogOpenRequestsThePageOfType100() {
        // Open starts PermissionListActivity for a result with request code 100 and the same 100
        // as its extra, then dismisses.
        click(show(new PermissionRetainDialog()), R.id.open);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionListActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);
        assertEquals(100, request.intent.getIntExtra("", 0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        // first launch, accessibility off: the flag is cleared
        assertFalse(RomPermissionManager.isEnabled());
    }

    @Test
    public void retainDialogOpenKeepsTheFlagFromTheSecondLaunch() {
        // Two increments put the count past the first launch; the flag is set false first so only
        // the click can turn it back on.
        SpCounter.incrementLaunchCount();
        SpCounter.incrementLaunchCount();
        RomPermissionManager.setEnabled(false);
        click(show(new PermissionRetainDialog()), R.id.open);
        assertTrue(RomPermissionManager.isEnabled());
    }

    @Test
    public void onRomTypeEThePageOpensInANewTaskWithoutResult() {
        // Under the vivo brand the page is started without a result, which Robolectric records as
        // request code -1, and the new-task flag is set.
        ShadowBuild.setBrand("vivo");
        RomPermissionManager.getInstance().requestPermission(activity, 100, true);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(-1, started.requestCode);
        Intent intent = started.intent;
        assertEquals(PermissionListActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(100, intent.getIntExtra("", 0));
    }
}
