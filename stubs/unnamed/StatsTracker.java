package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bytedance UROI stats SDK's event tracker, which no registry here serves: it keeps
 * the events it is given, as the SDK would queue them for upload.
 */
public class StatsTracker {

    private static final List<UroiAdEvent> EVENTS = new ArrayList<>();

    public static synchronized void track(UroiAdEvent event) {
        EVENTS.add(event);
    }

    public static synchronized List<UroiAdEvent> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
