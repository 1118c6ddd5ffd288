/*
 * Process-wide singleton that, once init runs, listens for screen and system-dialog broadcasts
 * and, if the accessibility service is connected and the settings carry fix configurations, starts
 * a PermissionFixer that then receives accessibility events through onAccessibilityEvent. init
 * stores the settings that applyPermissionFix reads and registers this object with
 * AccessibilityServiceHolder. reset removes the listener, receiver, pending callback and settings
 * but keeps the instance. release also drops the fixer and contexts and clears the singleton, so
 * the next getInstance builds a new helper.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import com.imusic.ringshow.accessibilitysuper.model.AccessibilityInternalSetting;
import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionFixer;
import com.imusic.ringshow.accessibilitysuper.receiver.AccessibilityHomeKeyReceiver;
import com.imusic.ringshow.accessibilitysuper.util.LogUtil;

import java.util.List;

public class AccessibilityHelper implements AccessibilityEventListener {

    private static AccessibilityHelper instance;
    private Context appContext;

    private PermissionFixer permissionFixer;

    /**
     * One receiver object serves every register and unregister call, so unregisterReceiver targets
     * the same instance that was registered.
     */
    private AccessibilityHomeKeyReceiver homeKeyReceiver = new AccessibilityHomeKeyReceiver();


    /**
     * Bound to the looper of the thread that first calls getInstance.
     */
    private Handler handler = new Handler();
    private Runnable pendingCallback;
    private AccessibilityInternalSetting settings;
    /**
     * Set by init and cleared when reset or release unregisters, so the receiver is not
     * unregistered twice through these paths.
     */
    private boolean registered;
    /**
     * Kept because release takes no context of its own to unregister with.
     */
    private Context receiverContext;

    private AccessibilityHelper(Context context) {
        // Only the application context is kept, so the singleton does not hold a passed Activity.
        this.appContext = context.getApplicationContext();
    }

    private void clearSettings() {
        this.settings = null;
    }

    /**
     * Synchronized so concurrent first calls create one instance; the context is used only on that
     * first call.
     */
    public synchronized static AccessibilityHelper getInstance(Context context) {
        if (null == instance) {
            instance = new AccessibilityHelper(context);
        }
        return instance;
    }

    private void applyPermissionFix() {
        // Registered before the checks below, so this stays a listener even on early return;
        // events are then ignored because permissionFixer stays null.
        AccessibilityServiceHolder.getInstance().addListener(this);

        if (AccessibilityServiceHolder.getInstance().getService() == null) {
            LogUtil.d("aa", "AccessibilityService is null");
            return;
        }
        List fixConfigurations = settings.getFixConfigs();
        if (fixConfigurations == null || fixConfigurations.size() <= 0) {
            return;
        }

        PermissionFixer.FixLogger fixLogger = PermissionFixer.loggerRef.get();
        if (fixLogger == null) {
            return;
        }
        permissionFixer = new PermissionFixer(appContext, fixConfigurations);
        permissionFixer.start(fixLogger);
    }

    public void release() {
        if (handler != null && pendingCallback != null) {
            handler.removeCallbacks(pendingCallback);
        }
        handler = null;
        pendingCallback = null;

        if (permissionFixer != null) {
            permissionFixer.release();
        }
        permissionFixer = null;

        if (settings != null) {
            settings = null;
        }

        if (homeKeyReceiver != null) {
            if (receiverContext != null && registered) {
                receiverContext.unregisterReceiver(homeKeyReceiver);
                registered = false;
            }
        }

        if (appContext != null) {
            appContext = null;
        }
        // After this, getInstance builds a fresh helper with a new handler and receiver.
        instance = null;
        AccessibilityServiceHolder.getInstance().removeListener(this);
    }

    public void init(Context ctx, AccessibilityInternalSetting settings) {
        // Settings must be non-null and stored first, because applyPermissionFix calls
        // getFixConfigs on them.
        this.settings = settings;
        registerHomeKeyReceiver(ctx);
        registered = true;
        applyPermissionFix();
    }

    public void unregisterHomeKeyReceiver(Context context) {
        try {
            context.unregisterReceiver(homeKeyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelPendingCallback() {
        if (handler != null && pendingCallback != null) {
            handler.removeCallbacks(pendingCallback);
            pendingCallback = null;
        }
    }

    public void registerHomeKeyReceiver(Context context) {
        try {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("android.intent.action.SCREEN_ON");
            localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
            localIntentFilter.addAction("android.intent.action.USER_PRESENT");
            localIntentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");

            context.registerReceiver(homeKeyReceiver, localIntentFilter);
            receiverContext = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityService accessibilityService, AccessibilityEvent event) {
        if (permissionFixer != null) {
            permissionFixer.onAccessibilityEvent(accessibilityService, event);
        }
    }

    public void reset(Context context, byte flags) {
        // Unregisters with the context passed here rather than receiverContext; exceptions from
        // unregisterReceiver are caught and printed.
        AccessibilityServiceHolder.getInstance().removeListener(this);

        if (registered) {
            unregisterHomeKeyReceiver(context);
            registered = false;
        }

        cancelPendingCallback();
        clearSettings();

    }

    public void destroy() {
        release();
    }
}
