package com.quavafen.stepaward;

import android.app.Application;

import com.obraren.tool.utils.SpUtils;
import com.test.rommatch.util.PermissionProvider;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.SpCounter;

/**
 * The app's Application: does at start-up what the rest of the code expects to have been done.
 */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the start: SharedPreferences of LaunchTimeHelper and GuideRewardUtils
        SpUtils.init(this);
        // permission-fix module: its manager with the app's permissions, and the launch counter
        RomPermissionManager.getInstance().init(this, PermissionProvider.createAppPermissions(this));
        SpCounter.incrementLaunchCount();
    }
}
