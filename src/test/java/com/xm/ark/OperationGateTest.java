/*
 * Checks OperationManager, the gate that answers each request through an OperationCallback with
 * "go" or "stop", and with "dismiss" on release. A request resolves at once when a stop flag is
 * saved, checks are disabled, activation has finished or there is no network. Otherwise it waits
 * for onActivateResult, which answers the waiting requests and may start the stop page or the
 * logout hint. BackendRule serves the device-state answer.
 */
package com.xm.ark;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.deviceActivate.ActivateDialogController;
import com.xm.ark.deviceActivate.ActivateStateManager;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.operation.AppStopOperationActivity;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.deviceActivate.operation.OperationManager;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.deviceActivate.DeviceActivator;

import backend.BackendRule;
import backend.endpoints.AdSdkPagesEndpoints;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gate after device activation. Its preference files and keys are hidden strings (all ""), so the notice's
 * flag, title and content share one key.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationGateTest {

    /**
     * Serves the backend endpoints and the state they answer with, for each test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    /**
     * Words the callback writes, in call order.
     */
    private final List<String> results = new ArrayList<>();
    private final OperationCallback callback = new OperationCallback() {
        @Override
        public void onResult(boolean stop) {
            results.add(stop ? "stop" : "go");
        }

        @Override
        public void onDismiss() {
            results.add("dismiss");
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Drops the singleton so getInstance builds a new manager for this test.
        ReflectionHelpers.setStaticField(OperationManager.class, "instance", null);
        // Turns activation checks on and marks activation unfinished, the state in which a request
        // has to wait.
        ReflectionHelpers.setField(ActivateStateManager.getInstance(), "checkDisabled", false);
        ActivateDialogController.getInstance().setActivateFinished(false);
    }

    private String nextStarted() {
        // Runs pending main-looper work first, because the activity start may be posted.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * A successful answer with code 200; notice asks for the stop notice, and cancelled marks the
     * account as cancelled.
     */
    private static DeviceActivateBean activated(boolean notice, boolean cancelled) {
        DeviceActivateBean bean = new DeviceActivateBean();
        bean.code = 200;
        bean.isShowNotice = notice;
        bean.noticeTitle = "Service stopped";
        bean.noticeContent = "<p>closed</p>";
        bean.isCancelAccount = cancelled;
        bean.isCanCancel = true;
        return bean;
    }

    @Test
    public void requestWaitsForTheServersActivationAnswerAndStopsOnANotice() {
        // The device-state endpoint will answer with a notice to show.
        backend.state().put(AdSdkPagesEndpoints.DEVICE_STATE, new JSONObject()
                .fluentPut("isShowNotice", true).fluentPut("noticeContent", "<p>closed</p>"));
        OperationManager.getInstance().request(callback);
        // Nothing is answered before activation finishes.
        assertTrue(results.isEmpty());

        DeviceActivator.activate();
        // Activation goes through the backend, so the test idles until the callback has fired.
        BackendRule.idleUntil(() -> !results.isEmpty());

        assertEquals(Arrays.asList("stop"), results);
        assertEquals(AppStopOperationActivity.class.getName(), nextStarted());
        assertTrue(OperationManager.getInstance().isStopOperationShown());
        // The notice content is saved in preferences for the stop page to show later.
        assertEquals("<p>closed</p>", app.getSharedPreferences("", Context.MODE_PRIVATE).getString("", null));
    }

    @Test
    public void aLocallySavedStopStopsAtOnce() {
        // A saved stop flag makes request answer stop synchronously, with no activation involved.
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("", true).commit();

        OperationManager.getInstance().request(callback);

        assertEquals(Arrays.asList("stop"), results);
        assertEquals(AppStopOperationActivity.class.getName(), nextStarted());
    }

    @Test
    public void aCancelledAccountShowsTheLogoutHintAndDismissesOnRelease() {
        OperationManager.getInstance().request(callback);
        // A cancelled account answers the waiting request with stop and starts the logout hint.
        OperationManager.getInstance().onActivateResult(activated(false, true));
        assertEquals(LogoutHintActivity.class.getName(), nextStarted());

        // A later request while the account is cancelled gets stop again and starts the hint
        // again.
        OperationManager.getInstance().request(callback);
        assertEquals(LogoutHintActivity.class.getName(), nextStarted());
        // Releasing the activity dismisses both requests, so results end with two dismiss entries.
        OperationManager.getInstance().releaseActivity(true);

        assertEquals(Arrays.asList("stop", "stop", "dismiss", "dismiss"), results);
    }

    @Test
    public void requestGoesOnWhenChecksAreOffOfflineOrAlreadyActivated() throws Exception {
        // Three conditions each let a request go at once: checks disabled, activation finished, no
        // active network. The first two are undone right after use so that each request meets only
        // one of them.
        ReflectionHelpers.setField(ActivateStateManager.getInstance(), "checkDisabled", true);
        OperationManager.getInstance().request(callback);
        ReflectionHelpers.setField(ActivateStateManager.getInstance(), "checkDisabled", false);

        ActivateDialogController.getInstance().setActivateFinished(true);
        OperationManager.getInstance().request(callback);
        ActivateDialogController.getInstance().setActivateFinished(false);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        OperationManager.getInstance().request(callback);

        assertEquals(Arrays.asList("go", "go", "go"), results);
        // None of these requests starts a page.
        assertNull(nextStarted());
    }

    @Test
    public void aFailedActivationLetsTheWaitingRequestsGo() {
        OperationManager.getInstance().request(callback);
        // A code other than 200 counts as failed even with the notice flag set, so the waiting
        // request goes and no page opens.
        DeviceActivateBean failed = activated(true, false);
        failed.code = 500;

        OperationManager.getInstance().onActivateResult(failed);

        assertEquals(Arrays.asList("go"), results);
        assertNull(nextStarted());
    }

    @Test
    public void stoppedPageShowsTheSavedNoticeIgnoresBackAndExitClosesAll() {
        // Made first: with the shared hidden key, a saved text would be read as the force-stop flag.
        OperationManager.getInstance();
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", "<b>closed</b>").commit();
        // start only asks the application to open the page; the page checked below is built
        // separately by Robolectric.
        AppStopOperationActivity.start(app);
        assertEquals(AppStopOperationActivity.class.getName(), nextStarted());

        ActivityController<AppStopOperationActivity> controller =
                Robolectric.buildActivity(AppStopOperationActivity.class).setup();
        AppStopOperationActivity page = controller.get();
        // The saved text fills both the title and the WebView's loaded data.
        assertEquals("<b>closed</b>", ((TextView) page.findViewById(R.id.operation_title)).getText().toString());
        WebView detail = page.findViewById(R.id.operation_detail);
        assertEquals("<b>closed</b>", shadowOf(detail).getLastLoadDataWithBaseURL().data);

        // Back is ignored, and the page stays open.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        // The exit button finishes the page.
        page.findViewById(R.id.operation_exit_app).performClick();
        assertTrue(page.isFinishing());

        // Destroying the page clears the shown flag that is set here.
        OperationManager.getInstance().setStopOperationShown(true);
        controller.destroy();
        assertFalse(OperationManager.getInstance().isStopOperationShown());
    }
}
