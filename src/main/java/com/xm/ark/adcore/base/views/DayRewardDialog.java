/*
 * Full-screen, non-cancelable reward dialog whose body is one of three RewardContainer
 * implementations, chosen from the bean when the dialog is first created. Callers pass the bean
 * through showRewardDialog or showRewardDialogWithAutoDismiss, which store it before show() so
 * that onCreate can build and bind the container. The container calls back through
 * RewardDialogCallback to send tracking events, ask whether to auto-dismiss, close the dialog or
 * finish the host activity.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer2;
import com.xm.ark.adcore.base.views.reward_dialog.NoCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardDialogCallback;
import com.xm.ark.adcore.core.AdContextProvider;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.common.CustomDialog;
import com.xm.ark.statistics.StatisticsHelper;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringDecoder;

/**
 * 每日奖励组件 - 奖励弹窗
 */
public class DayRewardDialog extends CustomDialog implements RewardDialogCallback {

    private AdModuleExcitationBean bean;
    private boolean autoDismiss;

    public DayRewardDialog(Context context) {
        super(context);
        // Back press and outside taps cannot dismiss it; only the container's own actions can,
        // through dismissDialog or finishActivity.
        setCancelable(false);
    }

    private RewardContainer createRewardContainer(AdModuleExcitationBean bean) {
        // With no awards left (usable count ≤ 0), a completed layout is shown, and bouncedStyle 1
        // picks the second variant. A null bean, or one with awards remaining, gets the
        // not-completed layout.
        if (bean!= null  && bean.getUsableAwardCount() <= 0) {
            if (bean.getBouncedStyle() == 1) {
                return new CompleteRewardContainer2(getContext(), null, this);
            } else {
                return new CompleteRewardContainer(getContext(), null, this);
            }
        } else {
            return new NoCompleteRewardContainer(getContext(), null, this);
        }
    }

    public void showRewardDialog(final AdModuleExcitationBean bean) {
        showRewardDialogWithAutoDismiss(bean, false);
    }

    @Override
    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    public void showRewardDialogWithAutoDismiss(final AdModuleExcitationBean bean, boolean autoDismiss) {
        // The bean and flag must be stored before show(), since show() triggers onCreate, which
        // reads them.
        this.bean = bean;
        this.autoDismiss = autoDismiss;
        super.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on the first show only, so the container reflects the bean given at
        // that time.
        RewardContainer rewardContainer = createRewardContainer(bean);
        setContentView(rewardContainer.getContentView());
        rewardContainer.bindData(bean);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Both dimensions are set to MATCH_PARENT so the container covers the whole screen behind
        // the status bar.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        StatusBarUtil.translateDialog(window);
        window.setAttributes(attributes);
    }

    @Override
    public void trackEvent(String eventName) {
        // Null or empty event names are dropped without sending anything.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        AdContextProvider.sendEvent(getContext(), StatisticsHelper.buildParams(
                eventName, StringDecoder.decode(""), StringDecoder.decode("")
        ));
    }

    @Override
    public void finishActivity() {
        // Finishes the activity held by the base dialog, if one is set.
        if (activity != null) {
            activity.finish();
        }
    }
}
