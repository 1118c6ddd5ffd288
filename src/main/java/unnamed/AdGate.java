/*
 * Gates one ad-core load call behind three static readiness flags; each setter stores its flag and
 * then rechecks, so whichever setter completes the set triggers the load, and it fires again on
 * any later setter call while all three remain true.
 */
package unnamed;

import com.xm.ark.adcore.core.AdContextProvider;
import com.obraren.step_obraren.StringDecoder;

public class AdGate {
    private static boolean firstReady = false;
    private static boolean persistentReady = false;
    private static boolean secondReady = false;

    /**
     * Calls into the ad core once all three conditions are set.
     */
    public static void checkAndLoadAd() {
        if (secondReady && firstReady && persistentReady) {
            AdContextProvider.loadAd(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static void setSecondReady(boolean secondReady) {
        AdGate.secondReady = secondReady;
        checkAndLoadAd();
    }

    public static void setPersistentReady(boolean persistentReady) {
        AdGate.persistentReady = persistentReady;
        checkAndLoadAd();
    }

    public static void setFirstReady(boolean firstReady) {
        AdGate.firstReady = firstReady;
        checkAndLoadAd();
    }

    /**
     * Only the first and second flags are cleared; persistentReady keeps its value, so after a
     * reset setting the other two again is enough to load.
     */
    public static void reset() {
        firstReady = secondReady = false;
    }
}
