package com.quavafen.stepaward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$wallpaper;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.tool.utils.SpUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.test.rommatch.util.PermissionProvider;
import com.test.rommatch.util.RomPermissionManager;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.core.AdContextProvider;

import java.lang.reflect.Method;

import unnamed.SessionStore;
import unnamed.StatsReporter;
import unnamed.ToolLaunchRouteGroup;

/**
 * The app's Application: does at start-up what the rest of the code expects to have been done.
 */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcode's Utils.getApp() and ActivityUtils (the ad SDK's pages close all activities through it)
        Utils.init(this);
        // the start: SharedPreferences of LaunchTimeHelper and GuideRewardUtils
        SpUtils.init(this);
        // the app's other screens: the session from the preferences
        SessionStore.initialize(this);
        // permission-fix module: its manager with the app's permissions
        RomPermissionManager.getInstance().init(this, PermissionProvider.createAppPermissions(this));
        initRouter();
        // the ad SDK: its context, its ad action monitor, its stats reporter
        AdContextProvider.init(this);
        registerActivityLifecycleCallbacks(AdActionControl.getInstance());
        StatsReporter.init();
        // Sensors Analytics, which the trackers hand their events to: no upload server, events stay on the device
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(""));
        // the ad SDK's dialogs show their images through Universal-Image-Loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** ARouter, with the route groups registered by hand (it can't find them by scanning dex everywhere). */
    private void initRouter() {
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$wallpaper());
        ARouter.getInstance().addRouteGroup(new ToolLaunchRouteGroup());
        // init looked up ARouter's interceptor service before its group was in: look it up again.
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter's interceptor service", e);
        }
    }
}
