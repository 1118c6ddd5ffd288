package unnamed;

import android.util.Log;

/**
 * The ad core's log: level 0 debug, 1 warning, higher error.
 */
public class LogUtils {

    private static final String TAG = "AdCore";

    public static void log(int level, String message) {
        if (level <= 0) {
            Log.d(TAG, message);
        } else if (level == 1) {
            Log.w(TAG, message);
        } else {
            Log.e(TAG, message);
        }
    }
}
