package com.test.rommatch;

import android.app.Application;

import com.test.rommatch.util.PermissionProvider;
import com.test.rommatch.util.RomPermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The app's start hands the manager its context and permissions. */
    @Test
    public void appStartInitsTheManager() {
        Application app = RuntimeEnvironment.getApplication();
        // The manager keeps the first context it is given, which an earlier test's app may be.
        ReflectionHelpers.setStaticField(RomPermissionManager.class, "appContext", null);
        app.onCreate();

        assertSame(app, RomPermissionManager.getInstance().getAppContext());
        int[] codes = app.getResources().getIntArray(R.array.permission_codes);
        assertEquals(codes.length, PermissionProvider.getPermissions().size());
        for (int code : codes) {
            assertEquals(code, RomPermissionManager.permissionMap.get(code).getCode());
        }
    }
}
