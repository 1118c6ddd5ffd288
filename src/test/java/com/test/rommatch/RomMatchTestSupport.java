/*
 * Puts the module's static singletons back to empty and initialises the permission manager again
 * on the current test's Application, so tests sharing these statics start from the same state.
 * resetAndInit has to run before a test touches the manager.
 */
package com.test.rommatch;

import android.app.Application;

import com.test.rommatch.util.PermissionProvider;
import com.test.rommatch.util.RomPermissionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AccessibilityHelper;
import unnamed.AccessibilityServiceHolder;

/** Resets the module's static state, with the manager on this test's Application. */
final class RomMatchTestSupport {

    static Application resetAndInit() {
        Application app = RuntimeEnvironment.getApplication();
        // Without clearing these fields, the manager and the accessibility holders would keep the
        // context or instance left by an earlier test.
        ReflectionHelpers.setStaticField(RomPermissionManager.class, "appContext", null);
        ReflectionHelpers.setStaticField(AccessibilityServiceHolder.class, "instance", null);
        ReflectionHelpers.setStaticField(AccessibilityHelper.class, "instance", null);
        RomPermissionManager.setEnabled(true);
        // The permission list is built from the same Application that the manager is initialised
        // with.
        RomPermissionManager.getInstance().init(app, PermissionProvider.createAppPermissions(app));
        return app;
    }

    /**
     * The private constructor keeps this holder of static helpers from being instantiated.
     */
    private RomMatchTestSupport() {
    }
}
