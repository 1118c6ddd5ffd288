package com.quavafen.stepaward;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: does at start-up what the rest of the code expects to have been done.
 */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the ad SDK's pages close all activities through utilcode's ActivityUtils
        Utils.init(this);
        // the ad SDK's dialogs show their images through Universal-Image-Loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
