/*
 * Exit-retention dialog for the daily reward module, shown full screen from an activity with the
 * layout passed to the base dialog. showExitTip stores the bean before show() so onCreate can fill
 * the title, play-time text, total reward, progress bar and remaining count from it. The give-up
 * button dismisses the dialog and finishes the host activity. The close and continue buttons only
 * dismiss it. Each of these three buttons sends an exit event carrying how many awards have been
 * used.
 */
package com.xm.ark.adcore.base.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.CoinUnits;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.common.CustomDialog;
import com.xm.ark.statistics.StatisticsHelper;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * function: 每日奖励组件 - 金币退出挽留提示
 */
public class DayRewardExitTipDialog extends CustomDialog implements View.OnClickListener {

    private AdModuleExcitationBean bean;
    private Activity hostActivity;


    public DayRewardExitTipDialog(Activity context) {
        super(context, R.layout.scenesdk_day_reward_exit_tip_dialog);
        // Kept separately so the give-up button can finish the activity that opened the dialog.
        this.hostActivity = context;
    }

    public void showExitTip(AdModuleExcitationBean bean) {
        // Must be set before show(), because onCreate reads it to fill the views.
        this.bean = bean;
        super.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Give up closes the dialog and the host activity, while close and continue only dismiss;
        // each branch sends a different exit label.
        if (id == R.id.give_up_btn) {
            dismiss();
            if (hostActivity != null) {
                hostActivity.finish();
            }
            trackExitEvent( StringDecoder.decode(""));
        } else if (id == R.id.close_btn || id == R.id.continue_play_btn) {
            dismiss();
            trackExitEvent( StringDecoder.decode(""));
        }
        // Runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        StatusBarUtil.translateDialog(window);
        window.setAttributes(attributes);


        TextView title = findViewById(R.id.title);
        TextView playTimeTV = findViewById(R.id.play_time_tv);
        TextView totalReward = findViewById(R.id.total_reward);
        DayRewardProgressBar progressBar = findViewById(R.id.progress_bar);
        TextView remainingTimeTV = findViewById(R.id.remaing_time_tv);

        findViewById(R.id.give_up_btn).setOnClickListener(this);
        findViewById(R.id.continue_play_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);

        // Without a bean the views keep their layout defaults.
        if (bean != null) {
            title.setText(String.format(StringDecoder.decode(""), bean.getModuleName()));
            // The format receives module action, total award count and the coin unit, in that
            // order.
            playTimeTV.setText(String.format(StringDecoder.decode(""),
                    bean.getModuleAction(), bean.getTotalAwardCount(), CoinUnits.getUnit()));
            totalReward.setText(String.valueOf(bean.getTotalAward()));

            // The progress bar gets the overall total award and today's award.
            progressBar.setRewardProgress(bean.getTotalAward(), bean.getTodayAward());

            remainingTimeTV.setText(String.format(StringDecoder.decode(""), bean.getUsableAwardCount()));
        }
    }

    private void trackExitEvent(String eventName) {
        // Nothing is tracked without a bean, because every field comes from it.
        if (bean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), bean.getModuleName());
            map.put(StringDecoder.decode(""), eventName);

            // Awards already used, for example total 10 with 3 usable gives 7.
            map.put(StringDecoder.decode(""), bean.getTotalAwardCount() - bean.getUsableAwardCount());
            StatisticsHelper.getTracker(getContext()).trackEvent(StringDecoder.decode(""), map);
        }
    }
}
