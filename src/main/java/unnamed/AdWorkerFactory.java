/*
 * Wires an AdWorker for one position to an ad container and optional Kotlin callbacks, returning
 * it wrapped with its params; loading is left to the caller through AdWorkerExt.load.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.listener.AdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 创建广告位的 AdWorkerExt：广告放进 container，加载成功、关闭、失败时回调（回调可为 null）
 */
public class AdWorkerFactory {

    public static AdWorkerExt createAdWorker(Activity activity, String positionId, ViewGroup container,
                                             Function0<Unit> onLoaded, Function0<Unit> onClosed,
                                             Function1<String, Unit> onFailed) {
        AdWorkerParams params = new AdWorkerParams();
        // The container travels in the params the worker is built with, and the same params object
        // stays reachable through getParams.
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(positionId), params);
        worker.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Kotlin lambdas arrive as Function0 or Function1; the Unit that invoke returns is
                // ignored.
                if (onLoaded != null) {
                    onLoaded.invoke();
                }
            }

            @Override
            public void onAdFailed(String message) {
                if (onFailed != null) {
                    // Only the failure message is forwarded.
                    onFailed.invoke(message);
                }
            }

            @Override
            public void onAdClosed() {
                if (onClosed != null) {
                    onClosed.invoke();
                }
            }
        });
        return new AdWorkerExt(worker, params);
    }
}
