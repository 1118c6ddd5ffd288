package com.xm.ark.support.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.xm.ark.adcore.core.AdContextProvider;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.services.ISupportService;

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
        long last = prefs().getLong(KEY_LAST_AUTO_SHOW + bean.getModuleName(), 0);
        return !DateUtils.isToday(last);
    }

    @Override
    public void recordLastAutoShowRewardDialogTime(String moduleName) {
        prefs().edit().putLong(KEY_LAST_AUTO_SHOW + moduleName, System.currentTimeMillis()).apply();
    }
}
