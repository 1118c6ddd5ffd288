package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app's connected accessibility service and hands its events to the registered listeners.
 */
public class AccessibilityServiceHolder {

    private static AccessibilityServiceHolder instance;

    private final List<AccessibilityEventListener> listeners = new CopyOnWriteArrayList<>();
    private AccessibilityService service;

    public static synchronized AccessibilityServiceHolder getInstance() {
        if (instance == null) {
            instance = new AccessibilityServiceHolder();
        }
        return instance;
    }

    /** Called by the service once the system has connected it. */
    public void connect(AccessibilityService service) {
        this.service = service;
    }

    /** Lets go of the service; events are no longer handed on. */
    public void disconnect() {
        service = null;
    }

    public AccessibilityService getService() {
        return service;
    }

    public void addListener(AccessibilityEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccessibilityEventListener listener) {
        listeners.remove(listener);
    }

    /** Called by the service for each event it receives. */
    public void dispatch(AccessibilityEvent event) {
        if (service == null) {
            return;
        }
        for (AccessibilityEventListener listener : listeners) {
            listener.onAccessibilityEvent(service, event);
        }
    }
}
