package com.quavafen.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import unnamed.SessionStore;
import unnamed.ToolLaunchRouteGroup;

/**
 * The app's Application: does at start-up what the rest of the code expects to have been done.
 */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the app's other screens: the session from the preferences; utilcode (AppUtils.isAppForeground);
        // ARouter with its route groups
        SessionStore.initialize(this);
        Utils.init(this);
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ToolLaunchRouteGroup());
    }
}
