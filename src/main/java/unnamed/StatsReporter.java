/*
 * Forwards ad events to StatsTracker once init has run. Before that, each event is dropped with a
 * warning.
 */
package unnamed;

public class StatsReporter {
    private static volatile boolean initialized = false;

    /** Start-up: events are tracked from now on. */
    public static void init() {
        initialized = true;
    }

    /**
     * Any throwable from tracking is logged rather than propagated.
     */
    public static synchronized void reportEvent(UroiAdEvent adEvent){
        if( initialized){
            try {
                StatsTracker.track(adEvent);
            } catch (Throwable e) {
                Logger.error("UROIStatsSdk", "onAdEvent", "exception", e);
            }
        } else {
            Logger.warn("UROIStatsSdk", "onAdEvent", "need init first");
        }
    }
}
