package unnamed;

import android.util.Log;

/**
 * The stats reporter's log: a tag, the method that logs, and the message.
 */
public class Logger {

    public static void error(String tag, String method, String message, Throwable throwable) {
        Log.e(tag, method + ": " + message, throwable);
    }

    public static void warn(String tag, String method, String message) {
        Log.w(tag, method + ": " + message);
    }
}
