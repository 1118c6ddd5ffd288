package com.xm.ark.adcore.utils.graphics;

import android.content.res.Resources;

/**
 * dp → px with the system's display density (usable in static initialisers).
 */
public class PxUtils {

    public static int dip2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
