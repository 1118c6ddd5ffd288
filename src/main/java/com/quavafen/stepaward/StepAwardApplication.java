package com.quavafen.stepaward;

import android.app.Application;

import com.obraren.tool.utils.SpUtils;

/**
 * The app's Application: does at start-up what the rest of the code expects to have been done.
 */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the start: SharedPreferences of LaunchTimeHelper and GuideRewardUtils
        SpUtils.init(this);
    }
}
