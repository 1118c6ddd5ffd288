/*
 * A stateless callback that runs LaunchActivity's static start handler; one shared INSTANCE is
 * reused because it holds no fields.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.UnitCallback;

public final class LaunchActivityStartTask implements UnitCallback {

    public static final LaunchActivityStartTask INSTANCE = new LaunchActivityStartTask();

    private LaunchActivityStartTask() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.onLaunchStart();
        return null;
    }
}
