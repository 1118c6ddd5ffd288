package com.quavafen.stepaward;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obraren.tool.network.NetworkHeaders;
import com.quavafen.stepaward.module.login.LoginActivity;
import com.xm.ark.adcore.AdTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.LaunchState;
import unnamed.SessionStore;

/** Resets the static state the app's other screens keep between tests. */
public final class ScreensTestSupport {

    private ScreensTestSupport() {
    }

    /** A test's session starts empty, as in a new process: nothing in memory and no token header. */
    public static void resetSession() {
        for (String name : new String[]{"token", "refreshToken", "accountId"}) {
            ReflectionHelpers.setStaticField(SessionStore.class, name, "");
        }
        NetworkHeaders.setAccessToken("");
    }

    /** Forgets the session held in memory and reads it again from the preferences, as a new process would. */
    public static void restartSession() {
        resetSession();
        SessionStore.initialize(RuntimeEnvironment.getApplication());
    }

    /** Opens the login screen and logs in with account and password. */
    public static LoginActivity loginWithPassword(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_et_password)).setText(password);
        activity.findViewById(R.id.login_btn_login).performClick();
        return activity;
    }

    public static void resetLaunchState() {
        LaunchState.setLaunching(false);
        LaunchState.setAdShowing(false);
        LaunchState.setPending(false);
    }

    /** The ad position serves one ad of the stand-in network, whose code id it shows. */
    public static void adPosition(String positionId, String codeId) throws Exception {
        AdTestSupport.reset();
        AdTestSupport.position(positionId, false, AdTestSupport.item(codeId, "csj", 30, 0, 0, 0));
    }

    /** The container an activity that set one view as its content shows its ad in. */
    public static ViewGroup adContainer(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
