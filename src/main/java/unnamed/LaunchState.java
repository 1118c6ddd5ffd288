/*
 * Process-wide launch flags kept in static volatile fields, each starting false, written and read
 * without locking. isBusy combines the launching and ad flags into one answer.
 */
package unnamed;

/**
 * 启动状态：启动中、开屏广告展示中、审核模式、限制模式
 */
public class LaunchState {

    /**
     * Volatile makes each write seen by other threads at once, but a read followed by a write is
     * not one atomic step.
     */
    private static volatile boolean launching;
    private static volatile boolean adShowing;
    private static volatile boolean auditMode;
    private static volatile boolean limitMode;

    public static boolean isLaunching() {
        return launching;
    }

    public static void setLaunching(boolean launching) {
        LaunchState.launching = launching;
    }

    public static boolean isAdShowing() {
        return adShowing;
    }

    public static void setAdShowing(boolean adShowing) {
        LaunchState.adShowing = adShowing;
    }

    public static boolean isAuditMode() {
        return auditMode;
    }

    public static void setAuditMode(boolean auditMode) {
        LaunchState.auditMode = auditMode;
    }

    public static boolean isLimitMode() {
        return limitMode;
    }

    public static void setLimitMode(boolean limitMode) {
        LaunchState.limitMode = limitMode;
    }

    // 启动服务（ToolLaunchProvider）查到的待处理状态
    private static volatile boolean pending;

    public static boolean isPending() {
        return pending;
    }

    public static void setPending(boolean pending) {
        LaunchState.pending = pending;
    }

    /** 启动中或开屏广告展示中 */
    public static boolean isBusy() {
        // The two flags are read one after the other, so a change between the reads can mix an old
        // and a new value.
        return launching || adShowing;
    }
}
