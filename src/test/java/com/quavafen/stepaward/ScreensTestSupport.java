package com.quavafen.stepaward;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.tool.network.NetworkHeaders;
import com.xm.ark.adcore.AdTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.LaunchState;
import unnamed.SessionStore;

/** Resets the static state the app's other screens keep between tests. */
public final class ScreensTestSupport {

    private ScreensTestSupport() {
    }

    /**
     * A test's session starts empty: nothing in memory, no token header, and nothing under the session's key. The
     * session's preferences name and keys are hidden strings (""), the same as those of the permission-fix module's
     * launch counter (SpCounter), which the Application has just stored there as an int: it is dropped here.
     */
    public static void resetSession() {
        forgetMemory();
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionStore.prefsName, 0).edit()
                .remove(SessionStore.tokenKey).commit();
    }

    private static void forgetMemory() {
        for (String name : new String[]{"token", "refreshToken", "accountId"}) {
            ReflectionHelpers.setStaticField(SessionStore.class, name, "");
        }
        NetworkHeaders.setAccessToken("");
    }

    /** Forgets the session held in memory and reads it again from the preferences, as a new process would. */
    public static void restartSession() {
        forgetMemory();
        SessionStore.initialize(RuntimeEnvironment.getApplication());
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
