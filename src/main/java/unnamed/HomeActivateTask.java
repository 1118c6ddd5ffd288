package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Activation by the home screen: the state is the package of the default launcher.
 */
public class HomeActivateTask extends BaseActivateTask {

    private static final HomeActivateTask INSTANCE = new HomeActivateTask();

    public static HomeActivateTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected String readState(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        return info != null && info.activityInfo != null ? info.activityInfo.packageName : "";
    }
}
