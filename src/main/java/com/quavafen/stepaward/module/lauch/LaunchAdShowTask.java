/*
 * A callback that binds a LaunchAdActivity and a flag at construction, and passes that flag to
 * onAdShow whenever it is invoked, returning null.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.UnitCallback;

public final class LaunchAdShowTask implements UnitCallback {

    public final LaunchAdActivity activity;

    public final boolean flag;

    public LaunchAdShowTask(LaunchAdActivity launchAdActivity, boolean flag) {
        this.activity = launchAdActivity;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        this.activity.onAdShow(this.flag);
        return null;
    }
}
