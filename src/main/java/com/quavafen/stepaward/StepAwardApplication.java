package com.quavafen.stepaward;

import android.app.Application;

/**
 * The app's Application: does at start-up what the rest of the code expects to have been done.
 */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
