package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Activation by the app's install: the state is its first install time.
 */
public class InstallActivateTask extends BaseActivateTask {

    @Override
    protected String readState(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
