package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * Activation by the screen: the state is whether the screen is on.
 */
public class ScreenActivateTask extends BaseActivateTask {

    @Override
    protected String readState(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return String.valueOf(power != null && power.isInteractive());
    }
}
