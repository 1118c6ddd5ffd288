package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * One trigger of device activation: it reads its trigger's state and reports it as the activation's
 * extra data.
 */
public interface ActivateTask {

    void activate(ActivateCallback callback);

    /** The same, for the ad of the given loader. */
    void activateWithLoader(AdLoader loader, ActivateCallback callback);

    String getName();

    interface ActivateCallback {
        void onActivated(String ext);
    }
}
