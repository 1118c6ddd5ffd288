/*
 * Rate-limits the automatic reward dialog by storing, per module name, the last auto-show time in
 * SharedPreferences and comparing it with the current calendar day.
 */
package com.xm.ark.support.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdContextProvider;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.services.ISupportService;

import java.util.Calendar;

/**
 * The SDK's support service: the daily reward dialog opens by itself at most once a day per module.
 */
public class SupportService implements ISupportService {

    private static final String PREFS = "scenesdk_day_reward";
    private static final String KEY_LAST_AUTO_SHOW = "last_auto_show_";

    private SharedPreferences prefs() {
        return AdContextProvider.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public boolean needShowPlayEndDialog(AdModuleExcitationBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getModuleName())) {
            return false;
        }
        // Show when no time was ever recorded for the module, or the recorded time falls on
        // another day; an empty or missing module name never shows.
        String key = KEY_LAST_AUTO_SHOW + bean.getModuleName();
        return !prefs().contains(key) || !sameDay(prefs().getLong(key, 0), System.currentTimeMillis());
    }

    /**
     * Same year and same day of year in the default time zone; 23:50 and 00:10 the next night
     * count as different days.
     */
    private static boolean sameDay(long a, long b) {
        Calendar dayA = Calendar.getInstance();
        dayA.setTimeInMillis(a);
        Calendar dayB = Calendar.getInstance();
        dayB.setTimeInMillis(b);
        return dayA.get(Calendar.YEAR) == dayB.get(Calendar.YEAR)
                && dayA.get(Calendar.DAY_OF_YEAR) == dayB.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public void recordLastAutoShowRewardDialogTime(String moduleName) {
        prefs().edit().putLong(KEY_LAST_AUTO_SHOW + moduleName, System.currentTimeMillis()).apply();
    }
}
