/*
 * Exercises the module's ROM detection helpers under Robolectric by overriding system properties
 * and Build fields, then asserting each check's answer. Property overrides are reset before every
 * test, so each test sees only the overrides it sets itself. The permission tests replace the
 * app-ops service with a proxy, so op checks see a mode the test chooses.
 */
package com.test.rommatch;

import android.app.AppOpsManager;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import unnamed.RomPropertyLookup;
import unnamed.BrandRomUtils;
import unnamed.RomVersionUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RomChecksTest {

    /**
     * The Robolectric Application that the permission checks receive; it is fetched again in setUp
     * for each test.
     */
    private Application app;

    @Before
    public void setUp() {
        // Without this reset, overrides set by an earlier test would carry over and change the
        // answers in the next one.
        ShadowSystemProperties.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Robolectric's app-ops service answers 0 to every checkOp(int...): answer the given mode instead. */
    private void setOpMode(int mode) throws Exception {
        // The service interface is loaded by name because it is not part of the public SDK.
        Class<?> service = Class.forName("com.android.internal.app.IAppOpsService");
        // The proxy answers any method whose name starts with checkOperation with the chosen mode,
        // and every other call with null, so only op checks get a meaningful answer.
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (p, method, args) -> method.getName().startsWith("checkOperation") ? mode : null);
        // Replacing the manager's mService field sends every later op check made through this
        // manager to the proxy; it needs the Application from setUp.
        ReflectionHelpers.setField(app.getSystemService(AppOpsManager.class), "mService", proxy);
    }

    @Test
    public void propertiesAreReadFromTheSystemWithADefault() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V9");
        // The second call reads a property with no override, so the given default comes back
        // unchanged.
        assertEquals("V9", RomPropertyLookup.getSystemProperty("ro.miui.ui.version.name", "unkonw"));
        assertEquals("unkonw", RomPropertyLookup.getSystemProperty("ro.no.such.property", "unkonw"));
        // The value "V9" satisfies the version-9 check only; the version-8 check stays false for
        // the same value.
        assertTrue(RomVersionUtils.isMiuiV9());
        assertFalse(RomVersionUtils.isMiuiV8());
    }

    @Test
    public void overlayCheckOnEmuiIsTrueOnlyWhenTheOpIsAllowed() throws Exception {
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_3.1");
        // With the version property set, the overlay answer follows the op mode: allowed gives
        // true, ignored gives false.
        setOpMode(AppOpsManager.MODE_ALLOWED);
        assertTrue(RomVersionUtils.hasOverlayPermission(app));
        setOpMode(AppOpsManager.MODE_IGNORED);
        assertFalse(RomVersionUtils.hasOverlayPermission(app));
    }

    @Test
    public void overlayCheckIsFalseOffEmui() throws Exception {
        // No version property is set here, so even an allowed op is expected to give false; the
        // property gates the answer.
        setOpMode(AppOpsManager.MODE_ALLOWED);
        assertFalse(RomVersionUtils.hasOverlayPermission(app));
    }

    @Test
    public void miuiIncrementalVersionIsComparedWithTheBase() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V6");
        // With version name "V6", the incremental build "3.4.1" counts as inside the range and
        // "3.3.28" does not, so the boundary lies between them; the non-numeric "JLB21.5" is
        // expected to fail the wider check rather than throw.
        ShadowSystemProperties.override("ro.build.version.incremental", "3.4.1");
        assertTrue(RomVersionUtils.isMiuiV6to7());
        ShadowSystemProperties.override("ro.build.version.incremental", "3.3.28");
        assertFalse(RomVersionUtils.isMiuiV6to7());
        ShadowSystemProperties.override("ro.build.version.incremental", "JLB21.5");
        assertFalse(RomVersionUtils.isMiuiV5to7());
    }

    @Test
    public void modelListMatchesManufacturerAndModel() {
        // Both fields must match: the same model under a different manufacturer is expected to
        // fall outside the list.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("MI 3W");
        assertTrue(RomVersionUtils.isInModelList());
        ShadowBuild.setManufacturer("samsung");
        assertFalse(RomVersionUtils.isInModelList());
    }

    @Test
    public void vivoAndOppoRomVersionsFromBrandAndProperty() {
        // Brand and that brand's ROM version property must both match: "rom_2.5" passes and
        // "rom_2.1" fails, and the other brand's check stays false while the brand differs.
        ShadowBuild.setBrand("vivo");
        ShadowSystemProperties.override("ro.vivo.rom.version", "rom_2.5");
        assertTrue(BrandRomUtils.isVivoRom());
        ShadowSystemProperties.override("ro.vivo.rom.version", "rom_2.1");
        assertFalse(BrandRomUtils.isVivoRom());
        assertFalse(BrandRomUtils.isOppoRom());

        ShadowBuild.setBrand("OPPO");
        // The second brand's property is compared the same way: "V3.0" passes and "V2.1" fails.
        ShadowSystemProperties.override("ro.build.version.opporom", "V3.0");
        assertTrue(BrandRomUtils.isOppoRom());
        ShadowSystemProperties.override("ro.build.version.opporom", "V2.1");
        assertFalse(BrandRomUtils.isOppoRom());
    }

    @Test
    public void emuiGateOfThePermissionCheck() throws Exception {
        // Version 8.0.0 counts as the device family and the permission check passes; 5.0.1 is
        // recognised as version 5 and the same check gives false, with no proxy installed in this
        // test.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_8.0.0");
        assertTrue(RomVersionUtils.isEmuiDevice());
        assertTrue(RomVersionUtils.isPermissionGranted(app));
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_5.0.1");
        assertTrue(RomVersionUtils.isEmui5());
        assertFalse(RomVersionUtils.isPermissionGranted(app));
    }
}
