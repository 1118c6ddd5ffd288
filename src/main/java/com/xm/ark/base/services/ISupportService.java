package com.xm.ark.base.services;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/** The SDK's support functions that its views ask. */
public interface ISupportService {

    /** Whether the daily reward dialog opens by itself after a play. */
    boolean needShowPlayEndDialog(AdModuleExcitationBean bean);

    void recordLastAutoShowRewardDialogTime(String moduleName);
}
