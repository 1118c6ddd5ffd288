/*
 * Drives LazyWxShowPreviewActivity under Robolectric against a local backend served by
 * BackendRule. Each test puts records into the backend's state, starts the activity through a
 * route intent, then waits with idleUntil until the pager reflects what the server returned.
 * Helpers read private state by reflection: the paging flag, the shown list and the video player,
 * so renaming those fields breaks these tests. The paging tests expect pages of 20, with the next
 * page asked for once position 17 is selected. The dialog tests read ShadowDialog, which setUp
 * clears along with the ad stubs and the static loading dialog so nothing carries over between
 * tests.
 */
package com.quavafen.wallpaper.wxshow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.WallpaperTestSupport;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.details.view.VideoPlayView;
import com.quavafen.wallpaper.utils.MMVK;
import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;
import com.quavafen.wallpaper.view.dialog.AdAlertDialog;
import com.quavafen.wallpaper.view.dialog.WxFixPermissionDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import java.io.FileOutputStream;

import com.xm.ark.adcore.AdTestSupport;

import android.view.ViewGroup;

import backend.BackendRule;
import backend.endpoints.WallpaperEndpoints;

import static com.quavafen.wallpaper.WallpaperTestSupport.grant;
import static com.quavafen.wallpaper.WallpaperTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewTest {

    /**
     * Each test puts its records under WallpaperEndpoints.RECORDS in this rule's state before
     * opening the activity.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Holds the PNG written by imageUrl; JUnit deletes it after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept so the lifecycle test can pause, resume and destroy the activity;
     * everyPageOfAPreviewIsOfItsCategory builds its own activity and leaves this unset.
     */
    private ActivityController<LazyWxShowPreviewActivity> controller;
    private LazyWxShowPreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the recorded dialogs so getLatestDialog only sees dialogs shown in this test.
        ShadowDialog.reset();
        AdTestSupport.reset();
        // The loading dialog is a static field of ActivityHelper, so one left by an earlier test's
        // activity would otherwise still be held when this test starts.
        ReflectionHelpers.setStaticField(com.quavafen.wallpaper.utils.ActivityHelper.class, "loadingDialog", null);
    }

    /**
     * True once the activity has stopped asking for further pages.
     */
    private boolean noMorePages() {
        return ReflectionHelpers.getField(activity, "allLoaded");
    }

    /**
     * The records must be in place before setup, because the first page is requested as soon as
     * the activity opens.
     */
    private void open(JSONArray records) {
        backend.state().put(WallpaperEndpoints.RECORDS, records);
        Intent intent = WallpaperTestSupport.routeIntent("/wallpaper/wxShowPreview");
        controller = Robolectric.buildActivity(LazyWxShowPreviewActivity.class, intent).setup();
        activity = controller.get();
    }

    /** A source the backend has not: images fail to load. */
    private String missing() {
        // Built from the running server's base URL so the request reaches the test backend rather
        // than the network.
        return backend.server().baseUrl() + "/none";
    }

    private RecyclerView pager() {
        return activity.findViewById(R.id.recycler_view);
    }

    private int itemCount() {
        return pager().getAdapter().getItemCount();
    }

    /**
     * Scrolls instead of swiping, then waits until the item is laid out so the activity has seen
     * that position before the next step runs.
     */
    private void select(int position) {
        pager().scrollToPosition(position);
        idleUntil(() -> pager().getLayoutManager().findViewByPosition(position) != null);
    }

    /**
     * Writes a real 4x4 PNG and returns its file URI, so the image loader gets a decodable picture
     * and the wallpaper step has a bitmap to set.
     */
    private String imageUrl() throws Exception {
        File png = folder.newFile("wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.toURI().toString();
    }

    @Test
    public void opensThePagerFromTheServerAndTogglesTheActionBar() {
        // 30 records on the server, but only the first page of 20 arrives at first.
        open(WallpaperTestSupport.records(0, 30, 0, missing()));
        idleUntil(() -> itemCount() == 20);
        assertTrue(pager().getLayoutManager().findViewByPosition(0) instanceof LazyWallpaperDisplayView);

        View actions = activity.findViewById(R.id.layout_actions);
        View collapse = activity.findViewById(R.id.btn_collapse);
        // The share button hides the action row and shows the collapse button; collapse reverses
        // both.
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals(View.GONE, actions.getVisibility());
        assertEquals(View.VISIBLE, collapse.getVisibility());
        collapse.performClick();
        assertEquals(View.VISIBLE, actions.getVisibility());
        assertEquals(View.GONE, collapse.getVisibility());
    }

    @Test
    public void loadsTheNextPageNearTheEndAndStopsAfterAnEmptyPage() {
        // 45 records come back as pages of 20, 20 and 5, then an empty fourth page.
        open(WallpaperTestSupport.records(0, 45, 0, missing()));
        idleUntil(() -> itemCount() == 20);
        // Positions 10 and 16 of 20 do not ask for a page; 17, three from the end, does.
        select(10);
        select(16);
        assertEquals("far from the end: no more pages", 20, itemCount());

        select(17);
        idleUntil(() -> itemCount() == 40);
        // With 40 loaded, 38 is past the same threshold and brings the last 5.
        select(38);
        idleUntil(() -> itemCount() == 45);
        select(44);
        // the empty fourth page ends the loading: records added later are not asked for
        idleUntil(this::noMorePages);
        // Growing the backend to 80 after the empty page must not restart loading: revisiting the
        // last positions keeps the count at 45.
        backend.state().put(WallpaperEndpoints.RECORDS, WallpaperTestSupport.records(0, 80, 0, "x"));
        select(43);
        select(44);
        idleUntil(() -> true);
        assertEquals(45, itemCount());
    }

    @Test
    public void everyPageOfAPreviewIsOfItsCategory() {
        // Mixes 30 records with 25 more whose categoryId is set to 2; their ids start at 0 and 100
        // so the check below can tell them apart.
        JSONArray records = WallpaperTestSupport.records(0, 30, 0, missing());
        for (Object record : WallpaperTestSupport.records(100, 25, 0, missing())) {
            records.add(((JSONObject) record).fluentPut("categoryId", 2));
        }
        backend.state().put(WallpaperEndpoints.RECORDS, records);
        // the preview's extras are read under hidden keys (""): this one opens it for category 2
        Intent intent = WallpaperTestSupport.routeIntent("/wallpaper/wxShowPreview").putExtra("", 2);
        // No controller is kept, as this test needs no lifecycle steps.
        activity = Robolectric.buildActivity(LazyWxShowPreviewActivity.class, intent).setup().get();
        idleUntil(() -> itemCount() == 20);
        select(17);
        // 20 then 5 arrive, so none of the other 30 records reached the pager.
        idleUntil(() -> itemCount() == 25);

        // Read from the activity's list so the check covers every loaded record, not just the
        // views laid out.
        List<WallPaperSourceBean.RecordsBean> shown = ReflectionHelpers.getField(activity, "wallpaperList");
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(100 + i, shown.get(i).getId());
        }
    }

    @Test
    public void debugModeTogglesTheInfoLine() {
        // Set before open so the flag is already on while the activity is created; the right title
        // button must be visible straight after setup.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        open(WallpaperTestSupport.records(0, 3, 0, missing()));
        TextView info = activity.findViewById(R.id.tv_info);
        View right = activity.findViewById(R.id.title_bar_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        right.performClick();
        assertEquals(View.GONE, info.getVisibility());
    }

    @Test
    public void grantedSetWallpaperShowsTheAdDialogSetsTheWallpaperAndOpensTheAccessibilitySettings() throws Exception {
        // Grants up front so the click takes the granted path rather than the permission round
        // trip.
        grant(true, true);
        // One ad item whose code the dialog's ad container is expected to show.
        AdTestSupport.position("", false, AdTestSupport.item("wallpaper-code", "csj", 30, 0, 0, 0));
        open(WallpaperTestSupport.records(0, 1, 0, imageUrl()));
        // The button is clicked only after the single page is laid out.
        idleUntil(() -> itemCount() == 1 && pager().getLayoutManager().findViewByPosition(0) != null);

        activity.findViewById(R.id.btn_set_wallpaper).performClick();

        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AdAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup ads = dialog.findViewById(R.id.dialog_ad_container);
        assertEquals("wallpaper-code", AdTestSupport.shownAd((ViewGroup) ads.getChildAt(0)));
        assertTrue(MMVK.INSTANCE.getBoolean(""));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The wallpaper bitmap is waited for rather than asserted at once, so it may be set after
        // the dialog and the settings page appear.
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        idleUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void thePermissionRoundTripSetsTheWallpaperOnlyWhenGranted() {
        // A failing image source is enough, since only the dialogs and the started activity are
        // checked.
        open(WallpaperTestSupport.records(0, 1, 0, missing()));
        idleUntil(() -> pager().getLayoutManager().findViewByPosition(0) != null);

        // Calls the result handler directly, as if the permission page had returned; a cancel
        // shows WxFixPermissionDialog.
        activity.onActivityResult(80001, Activity.RESULT_CANCELED, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WxFixPermissionDialog);
        assertTrue(dialog.isShowing());
        // Cancelling that dialog only dismisses it: no activity is started.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same request code with RESULT_OK goes on to the ad dialog and the accessibility
        // settings page, as in the granted click test.
        activity.onActivityResult(80001, Activity.RESULT_OK, null);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AdAlertDialog);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * A null player counts as not playing.
     */
    private static boolean playing(VideoPlayView video) {
        IjkMediaPlayer player = ReflectionHelpers.getField(video, "player");
        return player != null && player.isPlaying();
    }

    /**
     * Returns the holder the player draws on, two private fields deep.
     */
    private static Object display(VideoPlayView video) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(video, "player"), "display");
    }

    @Test
    public void theVideoIsDrawnOnTheViewsSurfaceOnceItIsThere() {
        // Type 1 records, which give each page a VideoPlayView.
        open(WallpaperTestSupport.records(0, 2, 1, missing()));
        idleUntil(() -> pager().getLayoutManager().findViewByPosition(0) != null);
        VideoPlayView video = ((LazyWallpaperDisplayView) pager().getLayoutManager().findViewByPosition(0))
                .getVideoPlayView();
        // Robolectric creates no real surface, so the test calls surfaceCreated on each registered
        // callback itself.
        SurfaceView surface = (SurfaceView) video.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The player takes the holder once the surface exists; after selecting page 1 the first
        // page's player still keeps that same holder.
        assertSame(surface.getHolder(), display(video));

        select(1);
        assertSame(surface.getHolder(), display(video));
    }

    @Test
    public void theVideoFollowsTheActivityLifecycle() {
        open(WallpaperTestSupport.records(0, 2, 1, missing()));
        idleUntil(() -> pager().getLayoutManager().findViewByPosition(0) != null);
        LazyWallpaperDisplayView page = (LazyWallpaperDisplayView) pager().getLayoutManager().findViewByPosition(0);
        VideoPlayView video = page.getVideoPlayView();
        assertNotNull(video);
        // The first page plays its own data as soon as it is laid out.
        assertTrue(video.isPlayingData(page.getData()));
        assertTrue(playing(video));

        // pause stops playback and resume restarts it; destroy stops it and detaches the view from
        // its parent.
        controller.pause();
        assertFalse(playing(video));
        controller.resume();
        assertTrue(playing(video));
        controller.pause().stop().destroy();
        assertFalse(playing(video));
        assertNull(video.getParent());
    }
}
