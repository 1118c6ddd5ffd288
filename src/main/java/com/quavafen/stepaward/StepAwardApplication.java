package com.quavafen.stepaward;

import android.app.Application;

import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.core.AdContextProvider;

import unnamed.StatsReporter;

/**
 * The app's Application: does at start-up what the rest of the code expects to have been done.
 */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the ad SDK: its context, its ad action monitor, its stats reporter
        AdContextProvider.init(this);
        registerActivityLifecycleCallbacks(AdActionControl.getInstance());
        StatsReporter.init();
    }
}
