package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Activation by the system settings: the state is whether the app may write them.
 */
public class SettingsActivateTask extends BaseActivateTask {

    @Override
    protected String readState(Context context) {
        return String.valueOf(Settings.System.canWrite(context));
    }
}
