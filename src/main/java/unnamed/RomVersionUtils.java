/*
 * Identifies ROM builds and device models from system properties and Build fields, and checks
 * app-op or flag-based permission state on some of them. Property reads go through
 * RomPropertyLookup with a fallback string that matches none of the tested values, so a missing
 * property yields false. isPermissionGranted and hasOverlayPermission combine the version checks
 * with the app's PackageInfo. They then query the app-ops service by reflection or test bits of
 * applicationInfo.flags, and turn lookup or reflection failures into false.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RomVersionUtils {


    /**
     * EMUI3.x 可返回true
     */
    public static boolean isEmui3() {

        return RomPropertyLookup.getSystemProperty("ro.build.version.emui", "unkonw").startsWith("EmotionUI_3");
    }

    public static boolean isVivoY66L() {
        return "vivo Y66L".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isMiuiV9() {
        if (RomPropertyLookup.getSystemProperty("ro.miui.ui.version.name", "unkonw").equalsIgnoreCase("V9")) {
            return true;
        }
        return false;
    }

    public static boolean isEmui5() {
        return RomPropertyLookup.getSystemProperty("ro.build.version.emui", "unkonw").startsWith("EmotionUI_5.0");

    }

    public static boolean isVivoY66OrX9() {
        String model = Build.MODEL;
        // && binds tighter than ||, so the first model matches at any SDK level and the second
        // only on API 23.
        return "vivo Y66".equalsIgnoreCase(model) || Build.VERSION.SDK_INT == Build.VERSION_CODES.M && "vivo X9".equalsIgnoreCase(model);
    }

    public static boolean isEmui31() {
        return RomPropertyLookup.getSystemProperty("ro.build.version.emui", "unkonw").equalsIgnoreCase("EmotionUI_3.1");
    }

    /**
     * Compares the incremental build string with a fixed baseline part by part. For example,
     * "3.4.1" gives 3 = 3, then 4 > 3, so true; "3.2.50" gives 2 < 3, so false.
     */
    private static boolean isIncrementalVersionNewer() {
        String version;
        try {
            version = RomPropertyLookup.getSystemProperty("ro.build.version.incremental", "unkonw");
            if (TextUtils.isEmpty(version)) return false;
            if (!containsLetter(version)) {
                String baseVS = "3.3.29";

                String[] curArr = version.split("\\.");
                String[] baseArr = baseVS.split("\\.");
                // Only as many parts as the shorter string has are compared, so "3.3" matches the
                // baseline's first two parts and ends in true.
                int minLen = (curArr.length > baseArr.length) ? baseArr.length : curArr.length;

                for (int i = 0; i < minLen; i++) {
                    // Empty or non-numeric parts on either side are skipped rather than compared.
                    if (TextUtils.isEmpty(curArr[i])) continue;
                    if (!TextUtils.isDigitsOnly(curArr[i])) continue;
                    if (TextUtils.isEmpty(baseArr[i])) continue;
                    if (!TextUtils.isDigitsOnly(baseArr[i])) continue;

                    if (Integer.parseInt(curArr[i]) != Integer.parseInt(baseArr[i])) {
                        return Integer.parseInt(curArr[i]) > Integer.parseInt(baseArr[i]);
                    }
                }
            } else {
                if (version.startsWith("JLB")) {
                    // For example, "JLB22.0" parses 22.0 from index 3 onward and meets the limit;
                    // a non-numeric tail throws and is caught.
                    float floatVersion = Float.valueOf(version.substring(3, version.length()));
                    return floatVersion >= 22;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when every compared part is equal, when a version with letters lacks the JLB
        // prefix, or after a caught exception.
        return true;
    }

    public static boolean isAppOpAllowed(Context context) {
        try {
            Object appOpsService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsService == null) {
                return false;
            }
            Class<?> appOpsClazz = appOpsService.getClass();
            Method m = appOpsClazz.getMethod("checkOp", new Class[]{int.class, int.class, String.class});
            if (m == null) {
                return false;
            }
            // Binder.getCallingUid gives the app's own uid when not handling an incoming binder
            // call.
            int result = (int) m.invoke(appOpsService, 24, Binder.getCallingUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Exact, case-sensitive match on "manufacturer:model", as the known models are written.
     */
    public static boolean isInModelList() {
        return modelList.contains(Build.MANUFACTURER + ":" + Build.MODEL);
    }

    private static List modelList = new ArrayList();
    private static final String[] knownModels = {
            "Xiaomi:MI 3",
            "Xiaomi:MI 3W",
            "samsung:SM-G9250",
    };

    static {
        // Static initializers run in textual order, so both fields above exist when this loop
        // runs; moving the block above them would leave them null.
        for (String knownModel : knownModels) {
            modelList.add(knownModel);
        }
    }

    public static boolean isMiuiV5to7() {
        String version = RomPropertyLookup.getSystemProperty("ro.miui.ui.version.name", "unkonw");
        // V5 through V7 go on to the incremental-build check, while isMiuiV6to7 covers only V6 and
        // V7.
        if (version.equalsIgnoreCase("V5") || version.equalsIgnoreCase("V6") || version.equalsIgnoreCase("V7")) {
            return isIncrementalVersionNewer();
        }

        return false;

    }

    private static boolean containsLetter(String text) {
        if (TextUtils.isEmpty(text)) return false;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i)))
                return true;
        }
        return false;
    }

    public static boolean isPermissionGranted(Context context) {
        // Devices matched by neither check report false without any lookup.
        if (!isEmuiDevice() &&
                !isMiuiV5to7()) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        String pkg = appContext.getPackageName();
        int uid = 0;
        int flags = 0;
        try {
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(pkg, 0);
            uid = pi.applicationInfo.uid;
            flags = pi.applicationInfo.flags;

        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }

        // A V5 build passes the gate above but not this test, so it falls through to the flag
        // check.
        if (isMiuiV6to7()) {
            return checkOpByReflection(appContext, uid, pkg);
        }

        // Which flag bit is tested depends on whether the SDK is KitKat or later; the result is
        // true when that bit is clear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            return (flags &
                    0x2000000) == 0;
        } else {
            return (flags &
                    0x8000000) == 0;
        }
    }

    public static boolean isEmuiDevice() {
        return BrandRomUtils.isEmui();
    }

    public static boolean isEmui23() {
        if (RomPropertyLookup.getSystemProperty("ro.build.version.emui", "unkonw").equalsIgnoreCase("EmotionUI_2.3")) {
            return true;
        }
        // Falls back to the display string plus brand when the property does not match.
        return Build.DISPLAY.contains("EMUI2.3") && "Huawei".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 任意
     */
    public static boolean isAnyEmuiVersion() {
        // A match from any one of these checks is enough.
        return isEmui23() || isEmui23Huawei() || isEmui3() || isEmui31() || isEmui4() || isEmui5();
    }


    public static boolean isEmui4() {
        return RomPropertyLookup.getSystemProperty("ro.build.version.emui", "unkonw").startsWith("EmotionUI_4");

    }

    /**
     * Returns true only when the op mode is MODE_ALLOWED. Any reflection failure returns
     * false. Static fields ignore the object passed to get.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean checkOpByReflection(Context context, int uid, String pkg) {
        try {
            Class contextClass = Class.forName("android.content.Context");
            Field appOpsServiceField = contextClass.getDeclaredField("APP_OPS_SERVICE");
            appOpsServiceField.setAccessible(true);
            Object appOpsServiceName = appOpsServiceField.get(contextClass);
            if (appOpsServiceName instanceof String) {
                Method getSystemServiceMethod = contextClass.getMethod("getSystemService", String.class);
                Object appOpsService = getSystemServiceMethod.invoke(context, appOpsServiceName);
                Class appOpsClass = Class.forName("android.app.AppOpsManager");
                Field modeField = appOpsClass.getDeclaredField("MODE_ALLOWED");
                modeField.setAccessible(true);
                Method checkOp = appOpsClass.getMethod("checkOp", new Class[]{int.class, int.class, String.class});
                Object mode = checkOp.invoke(appOpsService, 24, uid, pkg);
                if (((Integer) mode).intValue() == modeField.getInt(appOpsClass)) {

                    return true;
                } else {

                    return false;
                }
            } else {

                return false;
            }

        } catch (Exception e) {

            return false;
        }
    }

    /**
     * EMUI2.3 华为
     */
    public static boolean isEmui23Huawei() {
        return Build.DISPLAY.contains("EMUI2.3") && "Huawei".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isVivoY53() {
        return "vivo Y53".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * 小米V8
     */
    public static boolean isMiuiV8() {
        if (RomPropertyLookup.getSystemProperty("ro.miui.ui.version.name", "unkonw").equalsIgnoreCase("V8")) {
            return true;
        }
        return false;
    }

    public static boolean isMiuiV6to7() {
        String version = RomPropertyLookup.getSystemProperty("ro.miui.ui.version.name", "unkonw");
        if (version.equalsIgnoreCase("V6") || version.equalsIgnoreCase("V7")) {

            return isIncrementalVersionNewer();
        }

        return false;

    }

    public static boolean hasOverlayPermission(Context context) {
        // Outside the builds matched by isAnyEmuiVersion, this returns false without querying
        // anything.
        if (isAnyEmuiVersion()) {
            Context appContext = context.getApplicationContext();
            String pkg = appContext.getPackageName();
            int uid = 0;
            try {
                PackageInfo pi = appContext.getPackageManager().getPackageInfo(pkg, 0);
                uid = pi.applicationInfo.uid;
            } catch (PackageManager.NameNotFoundException e) {

                return false;
            }
            return checkOpByReflection(appContext, uid, pkg);
        }

        return false;
    }

    public static boolean isLeX620() {
        return "Le X620".equals(Build.MODEL);
    }
}
