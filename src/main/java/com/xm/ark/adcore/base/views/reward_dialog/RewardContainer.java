/*
 * Base of the reward dialog's contents. The constructor inflates the subclass's layout without
 * attaching it to the parent. When the callback asks for auto-dismiss, it also schedules
 * dismissDialog on the content view three seconds later. Subclasses find their views with findView
 * and fill them in bindData.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * One content of the daily reward dialog: its layout, bound to the reward state.
 */
public abstract class RewardContainer {

    /** How long an auto-dismissing dialog stays. */
    static final long AUTO_DISMISS_TIME = 3000;

    protected final RewardDialogCallback callback;
    private final View contentView;

    public RewardContainer(Context context, ViewGroup parent, RewardDialogCallback callback) {
        this.callback = callback;
        // getLayoutId is called from this constructor, before subclass fields are set, so it must
        // return a constant.
        this.contentView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        if (callback != null && callback.isAutoDismiss()) {
            // isAutoDismiss is read only once, here. This class never cancels the scheduled
            // dismissDialog.
            contentView.postDelayed(callback::dismissDialog, AUTO_DISMISS_TIME);
        }
    }

    abstract int getLayoutId();

    public abstract void bindData(AdModuleExcitationBean bean);

    protected View findView(int id) {
        return contentView.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }
}
