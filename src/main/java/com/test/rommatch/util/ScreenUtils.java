/*
 * Converts dp to pixels by passing the value to utilcode's SizeUtils.
 */
package com.test.rommatch.util;

import com.blankj.utilcode.util.SizeUtils;

public class ScreenUtils {

    public static int dpToPx(int dp) {
        return SizeUtils.dp2px(dp);
    }
}
