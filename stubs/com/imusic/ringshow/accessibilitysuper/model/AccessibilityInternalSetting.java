/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * the rule items chosen for the device, which the fixer runs.
 */
package com.imusic.ringshow.accessibilitysuper.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentItem;

public class AccessibilityInternalSetting {

    private List<ContentItem> events = new ArrayList<>();

    public void setEventType(int eventType) {
    }

    public void setEvents(List<ContentItem> events) {
        this.events = events;
    }

    public List getFixConfigs() {
        return events;
    }
}
