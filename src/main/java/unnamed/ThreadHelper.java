/*
 * Passes a Runnable either to the UI thread or to a worker thread by handing it to the base
 * library's thread utilities.
 */
package unnamed;

import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;

/**
 * 线程切换
 */
public class ThreadHelper {

    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.runInUIThread(runnable);
    }

    public static void runOnWorkThread(Runnable runnable) {
        CommonCachedExecutors.runInThread(runnable);
    }
}
