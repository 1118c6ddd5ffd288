/*
 * Persists whether the new-user guide is finished as one boolean in SpUtils, false until set;
 * SpUtils.init must have run first.
 */
package com.quavafen.stepaward.module.dialog.guide;

import com.obraren.tool.utils.SpUtils;

/**
 * 新手引导是否完成
 */
public class GuideRewardUtils {

    private static final String KEY_FINISHED = "guide_reward_finished";

    public static boolean isFinishGuide() {
        return SpUtils.getBoolean(KEY_FINISHED, false);
    }

    public static void setFinishGuide(boolean finished) {
        SpUtils.putBoolean(KEY_FINISHED, finished);
    }
}
