package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdContextProvider;

/**
 * An activation task that reports its trigger's state; with a loader, the state and the loader's
 * ad position.
 */
public abstract class BaseActivateTask implements ActivateTask {

    protected abstract String readState(Context context);

    @Override
    public void activate(ActivateCallback callback) {
        callback.onActivated(readState(AdContextProvider.getContext()));
    }

    @Override
    public void activateWithLoader(AdLoader loader, ActivateCallback callback) {
        callback.onActivated(readState(AdContextProvider.getContext()) + "|" + loader.getPositionId());
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
