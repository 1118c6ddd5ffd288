/*
 * End-to-end Robolectric tests of the app's start: LaunchActivity opens LaunchAdActivity, the
 * splash ad is shown and closed, and MainActivity builds its tab bar and fragments from the tabs
 * the BackendRule server serves. Each test first stores JSON in backend.state(), then drives
 * activities and waits with BackendRule.idleUntil for results that do not arrive within the same
 * step, such as tabs or a shown ad. Further tests cover per-user tabs after a password login,
 * saved tabs shown while the server is unreachable, tab selection flags, the float window under
 * audit and limit modes, badge and pop-up config, and the guide reward.
 */
package com.quavafen.stepaward;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkUrls;
import com.quavafen.stepaward.base.utils.EventTracker;
import com.quavafen.stepaward.base.utils.FeatureSwitch;
import com.quavafen.stepaward.business.utils.MainTabState;
import com.quavafen.stepaward.business.web.SceneSdkWebFragment;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.lauch.LaunchAdActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.presenter.MainPresenter;
import com.quavafen.stepaward.module.steppage.StepFragment;
import com.xm.ark.adcore.AdTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendRule;
import backend.endpoints.ScreensEndpoints;
import backend.endpoints.StartEndpoints;
import unnamed.LaunchState;

import static com.quavafen.stepaward.StartTestSupport.selectedTab;
import static com.quavafen.stepaward.StartTestSupport.startMain;
import static com.quavafen.stepaward.StartTestSupport.tab;
import static com.quavafen.stepaward.StartTestSupport.tabBar;
import static com.quavafen.stepaward.StartTestSupport.tabTitles;
import static com.quavafen.stepaward.StartTestSupport.tabs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // Launch flags, tab flags and the session are static and outlive each activity, so they
        // are cleared before every test. The rule wraps this method, so its server is already
        // running here.
        StartTestSupport.resetStatics();
    }

    /** Also the README's start command: it prints what it ran. */
    @Test
    public void launchShowsTheSplashAdThenReachesTheMainScreenWithTheServersTabs() throws Exception {
        // Four tabs are served with indexes 1, 0, 2 and 3. The id-10 type-3 tab gets no fragment,
        // so three tabs are expected, ordered by index with id 7 first and id 0 second.
        backend.state().put(StartEndpoints.TABS, tabs(tab(0, 1, 1, "福利"), tab(7, 1, 0, "步数"),
                tab(9, 2, 2, "网页").fluentPut("url", "https://example.invalid/page"), tab(10, 3, 3, "无")));
        // The splash position is served before any activity starts, so it is already present when
        // LaunchAdActivity asks for it.
        StartTestSupport.serveAdPosition(backend.state(), LaunchAdActivity.SPLASH_POSITION, "splash-code");
        System.out.println("backend stand-in at " + backend.server().baseUrl() + " serving tabs "
                + backend.state().get(StartEndpoints.TABS, null) + " and the splash ad position");

        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // resetStatics set launchTime to 0, so a positive value shows LaunchActivity recorded its
        // start.
        assertTrue(LaunchActivity.launchTime > 0);
        Intent toAd = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(LaunchAdActivity.class.getName(), toAd.getComponent().getClassName());
        System.out.println("started LaunchActivity at " + LaunchActivity.launchTime + ", it opened LaunchAdActivity");

        ActivityController<LaunchAdActivity> splash = Robolectric.buildActivity(LaunchAdActivity.class, toAd).setup();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        // Waits until the content view reports the served code id. The next assertion shows that
        // nothing else has been started while the ad is on screen.
        BackendRule.idleUntil(() -> "splash-code".equals(AdTestSupport.shownAd(content)));
        assertTrue(LaunchState.isAdShowing());
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        System.out.println("LaunchAdActivity shows the splash ad " + AdTestSupport.shownAd(content) + "; closing it");
        // Closing the ad is what moves the launch on: only then does LaunchAdActivity start
        // MainActivity, finish itself and clear both launch flags.
        AdTestSupport.closeAd(content);
        Intent toMain = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertFalse(LaunchState.isLaunching() || LaunchState.isAdShowing());
        System.out.println("the splash ad closed, LaunchAdActivity opened MainActivity");

        // Waits for three tab views, the number of served tabs that map to a fragment.
        MainActivity main = startMain(toMain, 3).get();
        assertEquals(Arrays.asList("步数", "福利", "网页"), tabTitles(main));
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            shown.add(fragment.getClass());
        }
        // The fragments are listed in tab order, and the one at the selected position 0 is not
        // hidden.
        assertEquals(Arrays.asList(StepFragment.class, FuLiFragment.class, SceneSdkWebFragment.class), shown);
        assertEquals(0, selectedTab(main));
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        System.out.println("MainActivity shows tabs " + tabTitles(main) + " with fragments " + shown);
    }

    /** The launcher to the main screen, without a splash ad. */
    private static MainActivity launch(int tabCount) {
        // With no splash position served, the ad cannot load and LaunchAdActivity goes on by
        // itself, which is what the idle below waits for.
        Intent toAd = shadowOf(Robolectric.buildActivity(LaunchActivity.class).setup().get()).getNextStartedActivity();
        LaunchAdActivity splash = Robolectric.buildActivity(LaunchAdActivity.class, toAd).setup().get();
        BackendRule.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return startMain(shadowOf(splash).getNextStartedActivity(), tabCount).get();
    }

    /** A new process: nothing in memory, the Application's start again on the same preferences, then the launch. */
    private static MainActivity launchInANewProcess(int tabCount) {
        // The session is reset before onCreate runs again, so what the Application reads comes
        // only from the preferences and not from memory left by the previous launch.
        ScreensTestSupport.resetSession();
        RuntimeEnvironment.getApplication().onCreate();
        return launch(tabCount);
    }

    @Test
    public void laterStartsBeforeAndAfterAPasswordLoginReachTheMainScreenWithTheUsersTabs() {
        // Anonymous requests get two tabs and the user's requests get one, so the tab count shows
        // which session the request carried.
        backend.state().put(StartEndpoints.TABS, tabs(tab(7, 1, 0, "步数"), tab(263, 1, 1, "服务")));
        backend.state().putForUser("alice", StartEndpoints.TABS, tabs(tab(7, 1, 0, "步数")));
        backend.state().put(ScreensEndpoints.PASSWORDS, new JSONObject().fluentPut("alice", "secret"));
        assertEquals(Arrays.asList("步数", "服务"), tabTitles(launch(2)));
        assertEquals(Arrays.asList("步数", "服务"), tabTitles(launchInANewProcess(2)));

        // idleUntil polls isFinishing, so the test continues only after the login screen has
        // finished itself.
        BackendRule.idleUntil(ScreensTestSupport.loginWithPassword("alice", "secret")::isFinishing);
        // the stored session's token goes into the requests
        assertEquals(Arrays.asList("步数"), tabTitles(launchInANewProcess(1)));
    }

    @Test
    public void anEventTrackedAfterTheStartIsKeptOnTheDevice() {
        EventTracker.trackEvent("step_goal", "steps", 6000);
        Uri events = Uri.parse("content://com.quavafen.stepaward.SensorsDataContentProvider/events");
        // The query is repeated under idleUntil, opening and closing a new cursor each time, until
        // the first row's data column contains the event name. A null cursor or an empty table
        // counts as not yet.
        BackendRule.idleUntil(() -> {
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(events, null, null, null, null)) {
                return cursor != null && cursor.moveToFirst()
                        && cursor.getString(cursor.getColumnIndex("data")).contains("step_goal");
            }
        });
    }

    @Test
    public void whenTheSplashAdFailsLaunchGoesOnToTheMainScreen() {
        // the server has no splash ad position
        ActivityController<LaunchAdActivity> splash = Robolectric.buildActivity(LaunchAdActivity.class).setup();
        // The activity is built without the intent LaunchActivity would pass, and with no position
        // served it must still start MainActivity and finish.
        BackendRule.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertFalse(LaunchState.isAdShowing());
    }

    @Test
    public void withTheServerDownTheLastSavedTabsAreShown() {
        backend.state().put(StartEndpoints.TABS, tabs(tab(7, 1, 0, "步数"), tab(3, 1, 1, "我的")));
        // The first start sees the served tabs and is then taken through pause, stop and destroy,
        // so the second start can show these tabs only from what this one kept.
        startMain(2).pause().stop().destroy();

        // With the base URL property cleared, requests have no server to reach, so the two titles
        // below cannot come from the network.
        System.clearProperty(NetworkUrls.BASE_URL_SETTING);
        MainActivity main = startMain(2).get();
        assertEquals(Arrays.asList("步数", "我的"), tabTitles(main));
    }

    @Test
    public void selectingATabSetsTheFuLiFlagsAndSignTimerWhileEmptyAndAdTabsKeepTheSelection() {
        // The third tab, id 6, and the fourth, type 4 with style banner, are clicked later to
        // check that neither takes the selection.
        backend.state().put(StartEndpoints.TABS, tabs(tab(7, 1, 0, "步数"), tab(0, 1, 1, "福利"),
                tab(6, 1, 2, "空"), tab(300, 4, 3, "广告").fluentPut("style", "banner")));
        MainActivity main = startMain(4).get();
        SignTimerController signTimer = SignTimerController.getInstance(main);
        assertFalse(MainTabState.isFuLiTabSelected || MainTabState.isWelfareTabSelected);
        assertFalse(signTimer.isSignTabVisible());

        tabBar(main).getChildAt(1).performClick();
        assertEquals(1, selectedTab(main));
        assertTrue(MainTabState.isFuLiTabSelected && MainTabState.isWelfareTabSelected);
        assertTrue(signTimer.isSignTabVisible());

        // The banner position is served just before the ad tab is clicked. It has the same id as
        // that tab's style.
        StartTestSupport.serveAdPosition(backend.state(), "banner", "tab-ad");
        tabBar(main).getChildAt(2).performClick();
        tabBar(main).getChildAt(3).performClick();
        // Neither the id-6 tab nor the ad tab moves the selection off position 1. The ad still
        // appears in the content view, so the click was handled and not ignored.
        assertEquals(1, selectedTab(main));
        BackendRule.idleUntil(() -> "tab-ad".equals(AdTestSupport.shownAd(main.findViewById(android.R.id.content))));

        tabBar(main).getChildAt(0).performClick();
        // Moving to position 0 clears the FuLi flag and the sign timer's visibility together.
        assertFalse(MainTabState.isFuLiTabSelected || signTimer.isSignTabVisible());
    }

    private void serveStepTab() {
        backend.state().put(StartEndpoints.TABS, tabs(tab(7, 1, 0, "步数")));
    }

    private void serveFloatWindow(boolean show, int times) {
        // forceHide is always sent as false here; the tests vary only show and times.
        backend.state().put(StartEndpoints.FLOAT_WINDOW,
                new JSONObject().fluentPut("show", show).fluentPut("forceHide", false).fluentPut("times", times));
    }

    @Test
    public void restrictedModeHidesTheFloatWindowAndNormalModeShowsItsConfiguredTimes() {
        serveStepTab();
        serveFloatWindow(true, 3);
        // Audit mode is set before MainActivity starts, so from the first layout the float window
        // is gone.
        LaunchState.setAuditMode(true);
        ActivityController<MainActivity> controller = startMain(1);
        TextView floatWindow = controller.get().findViewById(R.id.main_float_window);
        assertEquals(View.GONE, floatWindow.getVisibility());

        LaunchState.setAuditMode(false);
        // The pause and resume cycle lets the mode change take effect. The window then turns
        // visible with the served count of 3 in its text.
        controller.pause().resume();
        BackendRule.idleUntil(() -> floatWindow.getVisibility() == View.VISIBLE);
        assertTrue(floatWindow.getText().toString().contains("3"));

        // Limit mode alone hides the window again, even with audit mode already off.
        LaunchState.setLimitMode(true);
        controller.pause().resume();
        assertEquals(View.GONE, floatWindow.getVisibility());
    }

    @Test
    public void floatWindowHidesWhenTheConfigForbidsItAndFollowsTheSourceState() {
        serveStepTab();
        serveFloatWindow(true, 2);
        ActivityController<MainActivity> controller = startMain(1);
        TextView floatWindow = controller.get().findViewById(R.id.main_float_window);
        BackendRule.idleUntil(() -> floatWindow.getVisibility() == View.VISIBLE);

        // the source state "" (a hidden string) hides it, any other shows it
        MainPresenter presenter = new MainPresenter(controller.get(), controller.get());
        presenter.requestFloatWindowWithSource("");
        BackendRule.idleUntil(() -> floatWindow.getVisibility() == View.GONE);
        presenter.requestFloatWindowWithSource("home");
        BackendRule.idleUntil(() -> floatWindow.getVisibility() == View.VISIBLE);

        serveFloatWindow(false, 2);
        // With show now false in the served config, a fresh request hides the window that was
        // visible.
        presenter.requestFloatWindow();
        BackendRule.idleUntil(() -> floatWindow.getVisibility() == View.GONE);
    }

    @Test
    public void badgeCountAndPopUpConfigComeFromTheServerAndAFailedBadgeGivesZero() {
        serveStepTab();
        backend.state().putForUser("", StartEndpoints.BADGE, 4);
        backend.state().put(StartEndpoints.POP_UPS, new JSONObject().fluentPut("popUps", true).fluentPut("num", 2));
        MainActivity main = startMain(1).get();
        SharedPreferences cache = RuntimeEnvironment.getApplication()
                .getSharedPreferences("main_cache", Context.MODE_PRIVATE);
        // The badge count of 4 and the pop-up values land in different places: the count in
        // MainTabState and the pop-up values in the main_cache preferences. The test waits for
        // both.
        BackendRule.idleUntil(() -> MainTabState.badgeCount == 4 && cache.getInt("pop_ups_num", 0) == 2);
        assertTrue(cache.getBoolean("pop_ups", false));

        // Without a base URL the badge request fails, and the failed load must set the count back
        // to 0 rather than keep 4.
        System.clearProperty(NetworkUrls.BASE_URL_SETTING);
        MainPresenter presenter = new MainPresenter(main, main);
        presenter.loadBadgeCount();
        BackendRule.idleUntil(() -> MainTabState.badgeCount == 0);

        // the cache flag (set when tabs are saved) is handed out once, only with the feature on
        assertFalse(presenter.consumeCacheFlag());
        FeatureSwitch.setEnabled(true);
        // The disabled call returned false without using up the flag, because enabling the switch
        // still yields true once.
        assertTrue(presenter.consumeCacheFlag());
        assertFalse(presenter.consumeCacheFlag());
    }

    @Test
    public void guideRewardIsGrantedOnceAndNotStartedAgainOnceTheGuideIsFinished() {
        serveStepTab();
        backend.state().put(StartEndpoints.GUIDE_REWARD_COINS, 50);
        assertFalse(GuideRewardUtils.isFinishGuide());
        startMain(1);
        // Waits until the server records the served 50 coins, after which the guide counts as
        // finished.
        BackendRule.idleUntil(() -> backend.state().getForUser("", StartEndpoints.COINS, 0) == 50);
        assertTrue(GuideRewardUtils.isFinishGuide());

        // A one-element array lets the anonymous view set a flag from inside its callback, since a
        // local captured there must be effectively final.
        boolean[] started = {false};
        MainPresenter presenter = new MainPresenter(RuntimeEnvironment.getApplication(), new RecordingMainView() {
            @Override
            public void onGuideRewardStart() {
                started[0] = true;
            }
        });
        presenter.checkGuideReward();
        assertFalse(started[0]);
        GuideRewardUtils.setFinishGuide(false);
        LaunchState.setAuditMode(true);
        // With the guide finished the reward did not start. After that flag is cleared, audit mode
        // alone still keeps it from starting.
        presenter.checkGuideReward();
        assertFalse(started[0]);
    }
}
