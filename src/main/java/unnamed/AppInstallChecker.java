package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether vivo's permission manager app, which the rules of event type 100 drive, is installed.
 */
public class AppInstallChecker {

    static final String PERMISSION_MANAGER_PACKAGE = "com.vivo.permissionmanager";

    public static boolean isInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(PERMISSION_MANAGER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
