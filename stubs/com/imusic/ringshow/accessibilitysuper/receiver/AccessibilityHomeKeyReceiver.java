/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * notes the screen and home-key broadcasts while the rules run.
 */
package com.imusic.ringshow.accessibilitysuper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.imusic.ringshow.accessibilitysuper.util.LogUtil;

public class AccessibilityHomeKeyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("AccessibilityHomeKey", String.valueOf(intent.getAction()));
    }
}
