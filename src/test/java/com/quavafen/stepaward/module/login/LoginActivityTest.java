/*
 * Covers LoginActivity's two ways in: a password login driven through ScreensTestSupport, and a
 * login with collected account info passed as intent extras, in both the old flow and the new flow
 * chosen through AppUtils. The class registers itself on the default EventBus to collect each
 * posted LoginEvent. setUp resets the session and launch state and seeds one account password, so
 * every test starts logged out with no events. Each test idles the main looper until the activity
 * finishes or a view or dialog appears, then checks SessionStore and the collected events.
 */
package com.quavafen.stepaward.module.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.ScreensTestSupport;
import com.quavafen.stepaward.base.utils.AppUtils;
import com.quavafen.stepaward.business.event.LoginEvent;
import com.quavafen.stepaward.module.dialog.coinAward.CoinAwardDialogActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;
import backend.endpoints.ScreensEndpoints;
import backend.endpoints.StartEndpoints;
import unnamed.LaunchState;
import unnamed.SessionStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Collects, in posting order, every LoginEvent the default EventBus delivers while this
     * instance is registered.
     */
    private final List<LoginEvent> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        ScreensTestSupport.resetSession();
        ScreensTestSupport.resetLaunchState();
        AppUtils.setNewLoginFlow(false);
        // Registration is undone in tearDown; without that, the default EventBus would keep
        // delivering to the instance and list of an earlier test.
        EventBus.getDefault().register(this);
        backend.state().put(ScreensEndpoints.PASSWORDS, new JSONObject().fluentPut("alice", "secret"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds LoginActivity from the same collected info each time, varying only the account; the
     * tests below expect the detail extra to become the stored account id.
     */
    private static LoginActivity withCollectedInfo(String account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_ACCOUNT, account)
                .putExtra(LoginActivity.EXTRA_CREDENTIAL, "code-1")
                .putExtra(LoginActivity.EXTRA_LOGIN_NAME, "Bob")
                .putExtra(LoginActivity.EXTRA_LOGIN_DETAIL, "detail-1")
                .putExtra(LoginActivity.EXTRA_LOGIN_TYPE, "wechat");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void passwordLoginStoresTheTokenPostsTheEventAndCloses() {
        LoginActivity activity = ScreensTestSupport.loginWithPassword("alice", "secret");
        BackendRule.idleUntil(activity::isFinishing);

        assertEquals("alice", SessionStore.getToken());
        assertEquals(1, events.size());
        // A password login posts exactly one event, with what set to 3 and the stored token as its
        // data.
        assertEquals(3, events.get(0).getWhat());
        assertEquals("alice", events.get(0).getData().getToken());
    }

    @Test
    public void aCoinAwardRightAfterAPasswordLoginIsCreditedToTheUser() {
        backend.state().put(ScreensEndpoints.COIN_AWARD, 5);
        // The coin award dialog is opened only after the login activity finishes, so the award is
        // credited to the account that just logged in.
        BackendRule.idleUntil(ScreensTestSupport.loginWithPassword("alice", "secret")::isFinishing);
        TextView count = Robolectric.buildActivity(CoinAwardDialogActivity.class).setup().get()
                .findViewById(R.id.coin_award_tv_count);
        BackendRule.idleUntil(() -> count.getVisibility() == View.VISIBLE);

        assertEquals(5, (int) backend.state().getForUser("alice", StartEndpoints.COINS, 0));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() {
        LoginActivity activity = ScreensTestSupport.loginWithPassword("alice", "guess");
        TextView error = activity.findViewById(R.id.login_tv_error);
        BackendRule.idleUntil(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("wrong account or password", error.getText().toString());
        assertFalse(activity.isFinishing());
        // A failed login stores no token and posts no event, and the server's message is shown
        // exactly as given.
        assertFalse(SessionStore.hasToken());
        assertTrue(events.isEmpty());
    }

    @Test
    public void collectedInfoLogsInWithTheIssuedTokenInTheOldFlow() {
        LoginActivity activity = withCollectedInfo("bob");
        BackendRule.idleUntil(activity::isFinishing);

        // In the old flow the stored token is the one the backend issued rather than the account
        // name, and the account id comes from the detail extra.
        assertEquals("token-1", SessionStore.getToken());
        assertEquals("detail-1", SessionStore.getAccountId());
        assertEquals("token-1", events.get(0).getData().getToken());
    }

    @Test
    public void newFlowLogsInAnAccountWithOneUser() {
        AppUtils.setNewLoginFlow(true);
        // The new flow looks up the users of the account; with a single user it logs in straight
        // away without asking.
        backend.state().put(ScreensEndpoints.ACCOUNT_USERS, new JSONObject().fluentPut("bob",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("userId", "1").fluentPut("deviceName", "A"))));
        LoginActivity activity = withCollectedInfo("bob");
        BackendRule.idleUntil(activity::isFinishing);

        assertEquals("token-1", SessionStore.getToken());
        assertEquals(1, events.size());
    }

    @Test
    public void newFlowShowsTheDeviceChoiceForAnAccountWithSeveralUsers() {
        AppUtils.setNewLoginFlow(true);
        backend.state().put(ScreensEndpoints.ACCOUNT_USERS, new JSONObject().fluentPut("bob", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("userId", "1").fluentPut("deviceName", "Phone A"))
                .fluentAdd(new JSONObject().fluentPut("userId", "2").fluentPut("deviceName", "Phone B"))));
        LoginActivity activity = withCollectedInfo("bob");
        // With two users the activity shows an AlertDialog listing the device names in order, and
        // nothing is stored or posted until one is chosen.
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Phone B", dialog.getListView().getAdapter().getItem(1));
        assertFalse(activity.isFinishing());
        assertFalse(SessionStore.hasToken());
        assertTrue(events.isEmpty());
    }

    @Test
    public void whileLaunchingItOnlySavesTheSessionWithoutAsking() {
        // While launching, the activity finishes during setup without any idling. It saves the
        // account id, leaves the checked backend key unset and posts no event.
        LaunchState.setLaunching(true);
        LoginActivity activity = withCollectedInfo("bob");

        assertTrue(activity.isFinishing());
        assertEquals("detail-1", SessionStore.getAccountId());
        assertNull(backend.state().get("account.nextToken@", null));
        assertTrue(events.isEmpty());
    }
}
