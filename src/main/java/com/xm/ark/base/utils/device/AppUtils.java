/*
 * Tells whether the Alipay app is installed by asking the package manager for its package.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备上的应用信息
 */
public class AppUtils {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /** 是否安装了支付宝 */
    public static boolean isInstallAlipay(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it exists.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
