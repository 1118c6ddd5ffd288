/*
 * Turns wallpaper-module actions into analytics events. It uses four fixed event names, plus a
 * caller-supplied name for trackEvent, and flat property lists. Each public method fixes the event
 * name and the property keys, so callers pass only values. Everything goes through track, which
 * forwards the name and the pairs to EventTracker.
 */
package com.quavafen.wallpaper.utils;

import com.quavafen.stepaward.base.utils.EventTracker;

/**
 * 壁纸模块的埋点：神策事件
 */
public class StatisticsHelper {

    private static final String EVENT_PAGE = "wallpaper_page";
    private static final String EVENT_CLICK = "wallpaper_click";
    private static final String EVENT_DIALOG = "wallpaper_dialog";
    private static final String EVENT_RESULT = "wallpaper_result";

    public static void trackPage(String page) {
        track(EVENT_PAGE, "page", page);
    }

    public static void trackPageShow(String page) {
        // Same event and key as trackPage, with an extra action "show" property.
        track(EVENT_PAGE, "page", page, "action", "show");
    }

    /**
     * The caller's event name is sent with no properties.
     */
    public static void trackEvent(String event) {
        track(event);
    }

    public static void trackEvent(String event, String action) {
        track(event, "action", action);
    }

    public static void trackClick(String page, String button) {
        track(EVENT_CLICK, "page", page, "button", button);
    }

    /**
     * The event argument becomes the "event" property of wallpaper_result, not the event name.
     */
    public static void trackResult(String event, String result) {
        track(EVENT_RESULT, "event", event, "result", result);
    }

    public static void trackWallpaperClick(String page, String button, int type, String categoryName, int id,
                                           String title) {
        // The int arguments are boxed into the Object varargs array.
        track(EVENT_CLICK, "page", page, "button", button, "type", type, "category_name", categoryName,
                "wallpaper_id", id, "title", title);
    }

    public static void trackDialogShow(String source, int type, String categoryName, int id, String title) {
        track(EVENT_DIALOG, "source", source, "action", "show", "type", type, "category_name", categoryName,
                "wallpaper_id", id, "title", title);
    }

    public static void trackDialogClick(String source, String action, int type, String categoryName, int id,
                                        String title) {
        // Same keys as trackDialogShow, but the action value comes from the caller instead of
        // being fixed to "show".
        track(EVENT_DIALOG, "source", source, "action", action, "type", type, "category_name", categoryName,
                "wallpaper_id", id, "title", title);
    }

    /**
     * Every caller here lays out keyValues with keys at even indexes and their values at the
     * following odd index.
     */
    private static void track(String event, Object... keyValues) {
        EventTracker.trackEvent(event, keyValues);
    }
}
