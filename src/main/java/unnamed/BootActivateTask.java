package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * Activation by the device's boot: the state is the boot time (ms since the epoch).
 */
public class BootActivateTask extends BaseActivateTask {

    @Override
    protected String readState(Context context) {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }
}
