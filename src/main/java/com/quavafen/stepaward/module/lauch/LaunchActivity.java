/*
 * Entry activity: onLaunchStart stamps launchTime and raises the launching flag in LaunchState,
 * and onCreate runs its start task, starts LaunchAdActivity and finishes so it leaves no
 * back-stack entry.
 */
package com.quavafen.stepaward.module.lauch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.LaunchState;

/**
 * 启动页：记录启动时间，然后进入开屏广告
 */
public class LaunchActivity extends Activity {

    /** 本次启动的时间，主页用它计算标签展示耗时 */
    public static long launchTime;

    public static void onLaunchStart() {
        launchTime = System.currentTimeMillis();
        LaunchState.setLaunching(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaunchActivityStartTask.INSTANCE.invoke();
        startActivity(new Intent(this, LaunchAdActivity.class));
        finish();
    }
}
