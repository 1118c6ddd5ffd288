/*
 * Keeps a process-wide stack of activities so that the one just below the top can be asked for its
 * screen URL or title. pushActivity adds an activity and removeActivity drops it. Both getters
 * read the entry at size minus two and fall back to an empty string.
 */
package com.quavafen.stepaward.base;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.quavafen.stepaward.base.activity.BaseActivity;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance = new ActivityStack();
    private Stack<Activity> activityStack = new Stack<>();
    public static boolean debug = false;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public String getPreviousScreenUrl() {
        if (this.activityStack != null && !this.activityStack.empty() && this.activityStack.size() > 1) {
            // With entries [A, B, C] the size is 3, so index 1 picks B, the activity beneath the
            // most recently pushed C.
            Activity activity = this.activityStack.get(this.activityStack.size() - 2);
            if (activity instanceof ScreenAutoTracker) {
                return ((ScreenAutoTracker) activity).getScreenUrl();
            }
        }
        return "";
    }

    public void removeActivity(Activity activity) {
        if (!(activity == null || this.activityStack == null)) {
            // Stack.remove deletes only the first matching entry, so an activity pushed twice
            // leaves one copy behind.
            this.activityStack.remove(activity);
        }
    }

    public String getPreviousTitle() {
        if (this.activityStack != null && !this.activityStack.empty() && this.activityStack.size() > 1) {
            Activity activity = this.activityStack.get(this.activityStack.size() - 2);
            // Only BaseActivity instances with a non-null title count; any other activity yields
            // an empty string.
            if ((activity instanceof BaseActivity) && activity.getTitle() != null) {
                return activity.getTitle().toString();
            }
        }
        return "";
    }

    public void pushActivity(Activity activity) {
        if (activity != null) {
            if (this.activityStack == null) {
                this.activityStack = new Stack<>();
            }
            this.activityStack.push(activity);
        }
    }
}
