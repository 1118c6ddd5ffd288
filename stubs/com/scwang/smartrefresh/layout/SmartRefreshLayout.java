package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served from Maven
 * Central): a layout around its content view that is refreshing or not. Only the members the app calls, with
 * the refreshing state they change.
 */
public class SmartRefreshLayout extends FrameLayout {

    private boolean refreshing;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts refreshing as a pull would. */
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh (success or not). */
    public SmartRefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        return this;
    }
}
