package unnamed;

import android.os.Build;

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
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void setSecondReady(boolean secondReady) {
        AdGate.secondReady = secondReady;
        checkAndLoadAd();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void setPersistentReady(boolean persistentReady) {
        AdGate.persistentReady = persistentReady;
        checkAndLoadAd();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void setFirstReady(boolean firstReady) {
        AdGate.firstReady = firstReady;
        checkAndLoadAd();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void reset() {
        firstReady = secondReady = false;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
