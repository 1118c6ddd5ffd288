package com.xm.ark.adcore.utils.graphics;

import com.blankj.utilcode.util.SizeUtils;

/**
 * dp → px with the system's display density (usable in static initialisers).
 */
public class PxUtils {

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
