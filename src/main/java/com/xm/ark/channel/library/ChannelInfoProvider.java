/*
 * Reads the "channel" meta-data entry from the app's own manifest.
 */
package com.xm.ark.channel.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's distribution channel as its manifest gives it (meta-data "channel"), null when it gives none.
 */
public class ChannelInfoProvider {

    public static final String META_CHANNEL = "channel";

    public static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares no meta-data at all.
            Object channel = metaData != null ? metaData.get(META_CHANNEL) : null;
            // String.valueOf also covers a value the manifest parser stores as a number; a missing
            // key gives null.
            return channel != null ? String.valueOf(channel) : null;
        } catch (PackageManager.NameNotFoundException e) {
            // Treated as no channel rather than thrown.
            return null;
        }
    }
}
