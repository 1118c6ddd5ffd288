/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * runs the fix rules with the accessibility service. Driving other apps' settings screens is a
 * device's work: this stand-in goes through the rules and reports each step to its logger.
 */
package com.imusic.ringshow.accessibilitysuper.permissionfix;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ContentItem;

public class PermissionFixer {

    public interface FixLogger {
        void log(String message);
    }

    /** The logger the next fixer reports to; set by whoever watches the fixing. */
    public static final AtomicReference<FixLogger> loggerRef = new AtomicReference<>();

    private final Context context;
    private final List fixConfigs;
    private FixLogger logger;

    public PermissionFixer(Context context, List fixConfigs) {
        this.context = context;
        this.fixConfigs = fixConfigs;
    }

    public void start(FixLogger logger) {
        this.logger = logger;
        for (Object config : fixConfigs) {
            int code = ((ContentItem) config).getPermissionType();
            logger.log("fix " + code + " state " + PermissionFixHelper.queryPermissionState(context, code, 1));
        }
    }

    public void onAccessibilityEvent(AccessibilityService service, AccessibilityEvent event) {
        if (logger != null) {
            logger.log("event " + AccessibilityEvent.eventTypeToString(event.getEventType()) + " " + event.getPackageName());
        }
    }

    public void release() {
        logger = null;
    }
}
