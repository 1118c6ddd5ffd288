/*
 * A callback that captures a LaunchAdActivity and a flag at construction, and passes that same
 * flag to the activity's onAdHide each time it runs.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.UnitCallback;

public final class LaunchAdHideTask implements UnitCallback {

    public final LaunchAdActivity activity;

    public final boolean flag;

    public LaunchAdHideTask(LaunchAdActivity launchAdActivity, boolean flag) {
        this.activity = launchAdActivity;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        this.activity.onAdHide(this.flag);
        return null;
    }
}
