package com.quavafen.stepaward;

import com.obraren.tool.network.NetworkHeaders;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import unnamed.LaunchState;
import unnamed.SessionStore;

/** Resets the static state the app's other screens keep between tests. */
public final class ScreensTestSupport {

    private ScreensTestSupport() {
    }

    /** Forgets the session held in memory and reads it again from the preferences, as a new process would. */
    public static void restartSession() {
        try {
            for (String name : new String[]{"token", "refreshToken", "accountId"}) {
                Field field = SessionStore.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, "");
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        NetworkHeaders.setAccessToken("");
        SessionStore.initialize(RuntimeEnvironment.getApplication());
    }

    public static void resetLaunchState() {
        LaunchState.setLaunching(false);
        LaunchState.setAdShowing(false);
        LaunchState.setPending(false);
    }
}
