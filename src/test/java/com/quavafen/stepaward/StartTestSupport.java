/*
 * Helpers shared by the start tests. resetStatics clears the static flags, singletons, ad state
 * and session that outlive each activity. tab, tabs and serveAdPosition build the fastjson
 * payloads stored in BackendState. startMain plus the tab bar readers start MainActivity and read
 * its bar back as titles and a selected position. startMain waits until the bar holds exactly the
 * given count, so callers pass the number of tabs that get a fragment, not the number served.
 */
package com.quavafen.stepaward;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.base.utils.FeatureSwitch;
import com.quavafen.stepaward.business.utils.MainTabState;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.AdTestSupport;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.ServerPositionConfigSource;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendRule;
import backend.BackendState;
import backend.endpoints.AdEndpoints;
import unnamed.LaunchState;

final class StartTestSupport {

    private StartTestSupport() {
    }

    static void resetStatics() {
        LaunchState.setLaunching(false);
        LaunchState.setAdShowing(false);
        LaunchState.setAuditMode(false);
        LaunchState.setLimitMode(false);
        LaunchActivity.launchTime = 0;
        MainTabState.badgeCount = 0;
        MainTabState.isFuLiTabSelected = false;
        MainTabState.isWelfareTabSelected = false;
        FeatureSwitch.setEnabled(false);
        // Clearing the singleton field by reflection keeps a controller created for an earlier
        // test's activity from being reused.
        ReflectionHelpers.setStaticField(SignTimerController.class, "instance", null);
        AdTestSupport.reset();
        // Points the ad worker back at server-served position configs, so ad positions come from
        // what serveAdPosition writes into BackendState.
        AdWorker.setConfigSource(new ServerPositionConfigSource());
        ScreensTestSupport.resetSession();
    }

    /** Serves an ad position with one stand-in network source whose ad shows adId. */
    static void serveAdPosition(BackendState state, String positionId, String adId) {
        JSONObject source = new JSONObject().fluentPut("adId", adId).fluentPut("sourceType", "csj")
                .fluentPut("ecpm", 30).fluentPut("supportCache", true);
        // The position is keyed as AdEndpoints.POSITION plus its id, and adConfig is a one-element
        // array holding the source.
        state.put(AdEndpoints.POSITION + positionId, new JSONObject().fluentPut("adPositionId", positionId)
                .fluentPut("adPositionType", 1).fluentPut("unitId", "unit-" + positionId)
                .fluentPut("adConfig", tabs(source)));
    }

    static JSONObject tab(int id, int type, int index, String title) {
        // new JSONObject(true) keeps keys in insertion order, so id, type, index and title print
        // in that order when the launch test prints the tabs.
        return new JSONObject(true).fluentPut("id", id).fluentPut("type", type).fluentPut("index", index)
                .fluentPut("title", title);
    }

    static JSONArray tabs(JSONObject... tabs) {
        // Copies into an ArrayList because Arrays.asList alone is fixed-size, and the list given
        // to the JSONArray should allow adds.
        return new JSONArray(new ArrayList<>(Arrays.asList(tabs)));
    }

    /** Starts the main activity and waits until it shows tabCount tabs. */
    static ActivityController<MainActivity> startMain(int tabCount) {
        return startMain(new Intent(), tabCount);
    }

    static ActivityController<MainActivity> startMain(Intent intent, int tabCount) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Waits for exactly tabCount children. A count the bar never reaches leaves idleUntil
        // waiting.
        BackendRule.idleUntil(() -> tabBar(controller.get()).getChildCount() == tabCount);
        return controller;
    }

    static LinearLayout tabBar(MainActivity activity) {
        return activity.findViewById(R.id.main_tab_bar);
    }

    static List<String> tabTitles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        LinearLayout bar = tabBar(activity);
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static int selectedTab(MainActivity activity) {
        LinearLayout bar = tabBar(activity);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).isSelected()) {
                return i;
            }
        }
        // Returns -1 when no child is selected, including an empty bar.
        return -1;
    }
}
