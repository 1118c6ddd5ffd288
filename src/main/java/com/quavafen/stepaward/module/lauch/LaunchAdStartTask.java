/*
 * A stateless singleton callback that runs LaunchAdActivity's static start handler; having no
 * fields, one shared INSTANCE suffices.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.UnitCallback;

public final class LaunchAdStartTask implements UnitCallback {

    public static final LaunchAdStartTask INSTANCE = new LaunchAdStartTask();

    private LaunchAdStartTask() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.onAdStart();
        return null;
    }
}
