package com.test.rommatch;

import android.app.Application;

import com.test.rommatch.util.PermissionProvider;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.SpCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The app's start hands the manager its context and permissions, and counts the launch. */
    @Test
    public void appStartInitsTheManagerAndCountsTheLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(RomPermissionManager.class, "appContext", app);
        int launches = SpCounter.getLaunchCount();
        // The manager keeps the first context it is given, which an earlier test's app may be.
        ReflectionHelpers.setStaticField(RomPermissionManager.class, "appContext", null);
        app.onCreate();

        assertSame(app, RomPermissionManager.getInstance().getAppContext());
        int[] codes = app.getResources().getIntArray(R.array.permission_codes);
        assertEquals(codes.length, PermissionProvider.getPermissions().size());
        for (int code : codes) {
            assertEquals(code, RomPermissionManager.permissionMap.get(code).getCode());
        }
        assertEquals(launches + 1, SpCounter.getLaunchCount());
    }
}
