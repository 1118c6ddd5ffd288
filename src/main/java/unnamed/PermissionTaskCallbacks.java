package unnamed;

/**
 * Callbacks of an automatic permission request.
 */
public class PermissionTaskCallbacks {

    public interface Listener {
        /** A permission's state as the task found it (AutoPermission states: 1 granted, 0 not). */
        void onPermissionState(int code, int state);

        /** The task has gone through every permission. */
        void onFinished();
    }
}
