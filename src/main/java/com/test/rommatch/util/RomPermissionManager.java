/*
 * Holds one shared manager that records the host app's label and package name, indexes the
 * supplied permission entries by code, and routes permission requests either to a settings page
 * launcher or to an automatic task. init must run first, because it fills the static appContext,
 * appLabel, packageName, permissionMap and permissionList that other methods and other classes
 * read. requestPermission picks between two launcher calls by ROM type. startAutoRequest keeps the
 * task it starts so cancelPendingRequest can stop it. getIntentForPermission looks up a jump
 * intent in the rule set given through setPermissionProvider.
 */
package com.test.rommatch.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;

import com.imusic.ringshow.accessibilitysuper.cmshow.AutoPermissionTask;
import com.imusic.ringshow.accessibilitysuper.ui.PermissionGuideUi;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.RomConfig;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppInfoUtil;
import unnamed.ContentItem;
import unnamed.PermissionRuleSet;
import unnamed.PermissionTaskCallbacks;

// 管理 ROM 类型与权限请求的单例管理器
public class RomPermissionManager {

    /**
     * Set by the first init call with a non-null context and kept by later calls; startAutoRequest
     * does nothing while it is null, and SpCounter opens its preferences through it.
     */
    private static Context appContext;

    private RomConfig romConfig;

    private String romVersion;

    private PermissionRuleSet permissionProvider;

    /**
     * Keyed by each entry's getCode(). A LinkedHashMap is used so iteration follows the order of
     * the list passed to init; a repeated code replaces the earlier value but keeps its first
     * position.
     */
    public final static HashMap<Integer, AutoPermission> permissionMap = new LinkedHashMap<Integer, AutoPermission>();

    private static String packageName = "";

    private static String appLabel = "";

    public static ArrayList<AutoPermission> permissionList;

    /**
     * Maps the ROM codes 1, 2, 3, 31, 32, 100 and -1 to names read through getRomName; entry 1
     * picks one of two decoded strings by RomTypes.isRomTypeB().
     */
    public static ArrayMap romCodeMap = new ArrayMap<>();

    static {
        romCodeMap.put(1, StringDecoder.decode(RomTypes.isRomTypeB() ? "" : ""));
        romCodeMap.put(3, StringDecoder.decode(""));
        romCodeMap.put(2, StringDecoder.decode(""));
        romCodeMap.put(31, StringDecoder.decode(""));
        romCodeMap.put(32, StringDecoder.decode(""));
        romCodeMap.put(100, StringDecoder.decode(""));
        romCodeMap.put(-1, StringDecoder.decode(""));
    }

    /**
     * Holds the last task started by startAutoRequest; each start replaces it, so
     * cancelPendingRequest reaches only the newest one.
     */
    private AutoPermissionTask pendingRequest;
    /**
     * Counts claims made through claimLaunchSlot in this process only, unlike the launch count
     * SpCounter persists.
     */
    public static int launchCount;
    public static int pendingRequestCode;
    private static RomPermissionManager instance;

    private boolean autoGrantEnabled = true;
    /**
     * Volatile, and also read and written under the class lock through isEnabled and setEnabled.
     */
    private static volatile boolean enabled = true;
    public static boolean forceLegacy = false;


    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static String getAppLabel() {
        return appLabel;
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * Returns 10 only while launchCount is still zero, and marks the slot taken; every later call
     * returns 100.
     */
    public static int claimLaunchSlot() {
        if (launchCount != 0) return 100;
        launchCount += 1;
        return 10;
    }

    /**
     * Creates the single instance lazily on first call, with no locking around the null check.
     */
    public static RomPermissionManager getInstance() {
        if (null == instance)
            instance = new RomPermissionManager();
        return instance;
    }

    /**
     * b2 chooses the launcher method; the two methods take requestCode and flag in different
     * argument orders.
     */
    private void dispatchRequest(Activity activity, int requestCode, boolean flag, boolean b2) {
        if (b2)
            PermissionPageLauncher.openPermissionPage(activity, requestCode, flag);
        else
            PermissionPageLauncher.openPermissionPageCompat(activity, flag, requestCode);

    }


    public static synchronized void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Returns null for codes absent from romCodeMap, e.g. getRomName(5).
     */
    public static String getRomName(int romCode) {
        return (String) romCodeMap.get(romCode);
    }

    public boolean getAutoGrantEnabled() {
        return autoGrantEnabled;
    }

    public String getRomTag() {
        if (romConfig != null) {
            throw new NullPointerException();
        }
        return "";
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String version) {
        this.romVersion = version;
    }

    // 构建权限设置引导 Intent
    public Intent buildPermissionIntent() {
        android.content.Intent localIntent = new android.content.Intent();
        // GINGERBREAD (API 9) and above gets an action plus a data URI built from packageName;
        // FROYO (API 8) and below names a target component and passes the package as an extra. The
        // two ranges meet, so exactly one branch runs. packageName is empty until init runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(StringDecoder.decode(""));
            localIntent.setData(Uri.fromParts(StringDecoder.decode(""), packageName, null));
        } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
            localIntent.setAction(StringDecoder.decode(""));
            localIntent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
            localIntent.putExtra(StringDecoder.decode(""), packageName);
        }
        return localIntent;
    }

    public Intent getIntentForPermission(int permissionType) {
        // Returns null when no rule set is attached, when it has no items, or when no item
        // matches; otherwise the first item whose type matches wins.
        if (permissionProvider == null || permissionProvider.getItems() == null) return null;
        for (ContentItem item : permissionProvider.getItems()) {
            if (item.getPermissionType() == permissionType) {
                return item.getJumpTarget().getIntent();
            }
        }
        return null;
    }

    public void requestPermission(Activity activity, int permissionType, boolean b) {
        // Takes the first launcher path on every ROM except those RomTypes.isRomTypeE() reports,
        // passing permissionType as the request code.
        dispatchRequest(activity, permissionType, b, !RomTypes.isRomTypeE());
    }

    public Map<Integer, AutoPermission> getPermissionMap() {
        if (romConfig != null) {
            throw new NullPointerException();
        }
        return new HashMap<Integer, AutoPermission>();
    }

    public int getRomType() {
        if (romConfig != null) {
            throw new NullPointerException();
        }
        return 0;
    }

    public String getRomModel() {
        if (romConfig != null) {
            throw new NullPointerException();
        }
        return "";
    }

    public void setPermissionProvider(PermissionRuleSet provider) {
        this.permissionProvider = provider;
    }

    public void startAutoRequest(Activity activity, PermissionGuideUi guideUi, PermissionTaskCallbacks.Listener callback) {
        // Requires init to have set appContext; otherwise no task starts and the callback is never
        // reached from here. The task is built with the fixed arguments 40 and 0.
        if (appContext != null) {
            pendingRequest = new AutoPermissionTask(40, 0);
            pendingRequest.setListener(callback);
            pendingRequest.start(activity, guideUi);
        }
    }

    public boolean isSupported() {
        if (romConfig != null) {
            throw new NullPointerException();
        }
        return false;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void cancelPendingRequest() {
        if (pendingRequest != null) pendingRequest.cancel();
    }

    public String getVendorName() {
        if (romConfig != null) {
            throw new NullPointerException();
        }
        return "";
    }

    public boolean canAutoGrant() {
        if (romConfig != null) {
            throw new NullPointerException();
        }
        return true;
    }

    // 初始化 RomPermissionManager 与应用配置
    public RomPermissionManager init(Context context, ArrayList<AutoPermission> permissions) {
        // Only the first non-null context is kept; later calls still rebuild the label, package
        // name and map from that first context.
        if (appContext == null) appContext = context;
        if (appContext != null) {
            appLabel = AppInfoUtil.getAppName(appContext.getApplicationContext(),
                    appContext.getApplicationContext().getPackageName());
            packageName = appContext.getApplicationContext().getPackageName();

            // Cleared first so codes from an earlier init call do not survive. permissionList
            // keeps a reference to the caller's list itself.
            permissionMap.clear();
            permissionList = permissions;
            for (int i = 0; i < permissions.size(); i++) {
                permissionMap.put(permissions.get(i).getCode(), permissions.get(i));
            }
        }

        return this;
    }


}
