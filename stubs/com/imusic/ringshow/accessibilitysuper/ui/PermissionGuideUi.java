/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * the guide shown over the settings pages during an automatic request (a type only).
 */
package com.imusic.ringshow.accessibilitysuper.ui;

public interface PermissionGuideUi {
}
