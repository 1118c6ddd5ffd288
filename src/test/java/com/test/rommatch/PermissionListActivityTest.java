/*
 * Starts PermissionListActivity with Robolectric and inspects its three fragments: the permission
 * list, the tips page and the progress page. Helpers find an attached fragment by type, read which
 * drawable a row's state icon came from, and idle the looper after setup so fragment transactions
 * are done. Launch intents carry either an explicit list of AutoPermission extras or come from
 * pageIntent. Overlay permission is switched through ShadowSettings, which decides whether the
 * overlay row shows as granted.
 */
package com.test.rommatch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.imusic.ringshow.accessibilitysuper.service.PermissionAccessibilityService;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.fragment.PermissionListFragment;
import com.test.rommatch.fragment.PermissionProcessFragment;
import com.test.rommatch.fragment.PermissionTipsFragment;
import com.test.rommatch.util.PermissionProvider;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.ScreenUtils;
import com.test.rommatch.util.SpCounter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.AccessibilityServiceHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionListActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RomMatchTestSupport.resetAndInit();
    }

    /**
     * Idles the main looper after setup so the fragments added during creation are attached and
     * their views exist.
     */
    private PermissionListActivity start(Intent intent) {
        ActivityController<PermissionListActivity> controller =
                Robolectric.buildActivity(PermissionListActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static <T extends Fragment> T fragment(PermissionListActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test when no attached fragment has the type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int stateImage(RecyclerView list, int row) {
        ImageView state = list.getChildAt(row).findViewById(R.id.permission_item_state);
        // Robolectric keeps the resource id a drawable was created from, which tells the granted
        // and denied icons apart.
        return shadowOf(state.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startedWithAListShowsItsRowsGrantedOrNot() {
        // Overlays allowed: the type 2 row shows granted, the type 31 row denied.
        ShadowSettings.setCanDrawOverlays(true);
        ArrayList<AutoPermission> list = new ArrayList<>();
        AutoPermission overlay = new AutoPermission(2);
        overlay.setName("overlay");
        AutoPermission background = new AutoPermission(31);
        background.setName("background");
        list.add(overlay);
        list.add(background);
        PermissionListActivity activity = start(new Intent(app, PermissionListActivity.class).putParcelableArrayListExtra("", list));

        PermissionListFragment listPage = fragment(activity, PermissionListFragment.class);
        assertTrue(listPage.isVisible());
        assertFalse(fragment(activity, PermissionTipsFragment.class).isVisible());
        RecyclerView rows = (RecyclerView) listPage.getView();
        assertEquals(2, rows.getChildCount());
        assertEquals("overlay", ((TextView) rows.getChildAt(0).findViewById(R.id.permission_item_layout_title)).getText().toString());
        assertEquals(R.drawable.permission_state_granted, stateImage(rows, 0));
        assertEquals(R.drawable.permission_state_denied, stateImage(rows, 1));
    }

    @Test
    public void startedWithAnInitialPageShowsThatPermission() {
        // pageIntent with 100 shows one row, titled with the sixth entry of permission_names.
        PermissionListActivity activity = start(PermissionListActivity.pageIntent(app, 100));
        RecyclerView rows = (RecyclerView) fragment(activity, PermissionListFragment.class).getView();
        assertEquals(1, rows.getChildCount());
        assertEquals(app.getResources().getStringArray(R.array.permission_names)[5],
                ((TextView) rows.getChildAt(0).findViewById(R.id.permission_item_layout_title)).getText().toString());
    }

    @Test
    public void aRecreatedPageKeepsItsFragmentsAndTheirState() {
        ActivityController<PermissionListActivity> controller =
                Robolectric.buildActivity(PermissionListActivity.class, PermissionListActivity.pageIntent(app, 0)).setup();
        // Switching to the progress page before recreating lets the check below show that the
        // visible page survives along with all three fragments.
        controller.get().showProcessPage();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionListActivity activity = controller.get();
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(fragment(activity, PermissionProcessFragment.class).isVisible());
        activity.showListPage();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listShown(activity));
    }

    @Test
    public void backFinishesWithFalseAndLetsGoOfTheAccessibilityService() {
        // Connects a service so the test can see back let go of it.
        AccessibilityServiceHolder.getInstance().connect(Robolectric.setupService(PermissionAccessibilityService.class));
        PermissionListActivity activity = start(PermissionListActivity.pageIntent(app, 0));
        // Back finishes with RESULT_OK and a false boolean extra, and clears the service from the
        // holder.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.hasExtra(""));
        assertFalse(result.getBooleanExtra("", true));
        assertNull(AccessibilityServiceHolder.getInstance().getService());
    }

    /**
     * Opens at page 0, moves to the progress page, allows overlays, then taps start on the tips
     * page and lets 500 ms of looper time pass so its delayed work runs.
     */
    private PermissionListActivity startAndClickTipsStart() {
        PermissionListActivity activity = start(PermissionListActivity.pageIntent(app, 0));
        activity.showProcessPage();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSettings.setCanDrawOverlays(true);
        fragment(activity, PermissionTipsFragment.class).getView().findViewById(R.id.start_permission_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static boolean listShown(PermissionListActivity activity) {
        return fragment(activity, PermissionListFragment.class).isVisible()
                && !fragment(activity, PermissionProcessFragment.class).isVisible();
    }

    @Test
    public void tipsStartReloadsTheListAndShowsItFromTheSecondLaunchOn() {
        // On the first launch the tap does not bring the list back.
        SpCounter.incrementLaunchCount();
        assertEquals(1, SpCounter.getLaunchCount());
        assertFalse(listShown(startAndClickTipsStart()));

        // Reset first; the helper allows overlays again before tapping, so the reloaded list shows
        // row 1, the overlay permission, as granted.
        ShadowSettings.setCanDrawOverlays(false);
        SpCounter.incrementLaunchCount();
        PermissionListActivity activity = startAndClickTipsStart();
        assertTrue(listShown(activity));
        RecyclerView rows = (RecyclerView) fragment(activity, PermissionListFragment.class).getView();
        assertEquals(R.drawable.permission_state_granted, stateImage(rows, 1));
    }

    @Test
    public void progressPageCountsGrantedPermissionsAndWidensTheBar() {
        PermissionListActivity activity = start(PermissionListActivity.pageIntent(app, 0));
        activity.showProcessPage();
        shadowOf(Looper.getMainLooper()).idle();
        View page = fragment(activity, PermissionProcessFragment.class).getView();
        ImageView bar = page.findViewById(R.id.iv_progress_foreground);
        TextView text = page.findViewById(R.id.tv_progress);
        RecyclerView rows = page.findViewById(R.id.permissionopenprogress_list);
        int total = PermissionProvider.getPermissions().size();
        assertEquals(total, rows.getChildCount());
        int before = bar.getLayoutParams().width;

        ShadowSettings.setCanDrawOverlays(true);
        // After overlays are allowed, updateProgress rechecks the permissions: the bar becomes 233
        // dp times the granted share, and the text ends with that share as a whole percent, so a
        // share of 0.5 gives half the width and 50.
        activity.updateProgress(2, 1);

        int granted = 0;
        for (AutoPermission permission : PermissionProvider.getPermissions()) {
            granted += permission.isGranted() ? 1 : 0;
        }
        assertTrue(PermissionProvider.getPermissions().get(1).isGranted());
        // Both the expected width and the percentage truncate to int, matching what the page
        // shows.
        float share = granted * 1f / total;
        assertEquals((int) (ScreenUtils.dpToPx(233) * share), bar.getLayoutParams().width);
        assertTrue(bar.getLayoutParams().width > before);
        assertTrue(text.getText().toString().endsWith(String.valueOf((int) (share * 100))));
    }

    @Test
    public void theBarIsFullOnceEveryPermissionIsGranted() {
        // the accessibility service (counted as granted) and the float window
        RomPermissionManager.permissionList = new ArrayList<>(PermissionProvider.getPermissions().subList(0, 2));
        PermissionListActivity activity = start(PermissionListActivity.pageIntent(app, 0));
        activity.showProcessPage();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView bar = fragment(activity, PermissionProcessFragment.class).getView()
                .findViewById(R.id.iv_progress_foreground);
        // At first only the service counts as granted, so the bar starts at half; once overlays
        // are allowed both are granted and the bar is full.
        assertEquals(ScreenUtils.dpToPx(233) / 2, bar.getLayoutParams().width);

        ShadowSettings.setCanDrawOverlays(true);
        activity.updateProgress(2, 1);
        assertEquals(ScreenUtils.dpToPx(233), bar.getLayoutParams().width);
    }
}
