/*
 * Fills the daily reward dialog's content for when reward plays are left. bindData writes the
 * module name, today's award and the count of awards still usable into the text views. The
 * continue and close buttons behave alike: each asks the callback to dismiss.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * Reward plays are left: shows the reward won and the plays left; continue and close dismiss.
 */
public class NoCompleteRewardContainer extends RewardContainer implements View.OnClickListener {

    private final TextView titleText;
    private final TextView awardText;
    private final TextView remainText;

    public NoCompleteRewardContainer(Context context, ViewGroup parent, RewardDialogCallback callback) {
        super(context, parent, callback);
        // These lookups work because the super constructor has already inflated the layout that
        // findView searches.
        titleText = (TextView) findView(R.id.title);
        awardText = (TextView) findView(R.id.total_award_coin_tv);
        remainText = (TextView) findView(R.id.remaing_time_tv);
        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_no_complete_layout;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler; with a null callback they do nothing.
        if (callback != null) {
            callback.dismiss();
        }
    }

    @Override
    public void bindData(AdModuleExcitationBean bean) {
        // A null bean leaves the views as they were inflated.
        if (bean == null) {
            return;
        }
        titleText.setText(bean.getModuleName());
        // The numbers become strings first, because setText with a bare int would treat it as a
        // string resource id.
        awardText.setText(String.valueOf(bean.getTodayAward()));
        remainText.setText(String.valueOf(bean.getUsableAwardCount()));
    }
}
