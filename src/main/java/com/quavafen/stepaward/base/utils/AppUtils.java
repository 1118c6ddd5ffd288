/*
 * In-memory switch for the new login flow: false on each process start, and volatile so a value
 * set on one thread is seen by all.
 */
package com.quavafen.stepaward.base.utils;

/**
 * 应用级开关
 */
public class AppUtils {

    private static volatile boolean newLoginFlow;

    /** 是否走新的登录流程（先查账号下是否有多个用户） */
    public static boolean isNewLoginFlow() {
        return newLoginFlow;
    }

    public static void setNewLoginFlow(boolean newLoginFlow) {
        AppUtils.newLoginFlow = newLoginFlow;
    }
}
