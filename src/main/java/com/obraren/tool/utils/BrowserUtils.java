/*
 * Opens a url in whichever app handles ACTION_VIEW, passing the title as EXTRA_TITLE.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用浏览器打开网址
 */
public class BrowserUtils {

    public static void openUrl(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // A non-Activity context, such as the application, can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
