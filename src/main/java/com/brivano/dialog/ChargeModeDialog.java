/*
 * Shows a full-width dialog anchored to the bottom of the screen that lets the user pick one of
 * three charge modes: 0 standard, 1 fast, 2 sleep. The constructor inflates the layout, wires the
 * three row clicks and the close button, and marks the mode currently held in ChargeSettings. Each
 * row click goes through selectMode, which repaints the check icons, has ChargeModeController
 * apply the mode, notifies the ModeListener, and only then stores the mode in ChargeSettings.
 */
package com.brivano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brivano.utils.BrightnessHelper;
import com.brivano.utils.ChargeModeController;
import com.brivano.utils.ChargeSettings;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youbale.chargelibrary.R;

public class ChargeModeDialog extends Dialog {

    private Context context;

    private ModeListener listener;
    private BrightnessHelper brightnessHelper = new BrightnessHelper();

    private ImageView closeBtn, standardModeCb, fastModeCb, sleepModeCb;
    private RelativeLayout standardModeLayout, fastModeLayout, sleepModeLayout;

    public ChargeModeDialog(@NonNull Context context, ModeListener listener) {
        super(context, R.style.DialogTransparentTheme);
        this.context = context;
        this.listener = listener;
        // The layout must be set before initViews, because findViewById returns nothing until the
        // content view is inflated.
        setContentView(R.layout.dialog_charge_mode);
        initViews();
        // The window attributes are adjusted after the content view is set, so the bottom gravity
        // and full width apply to the inflated layout.
        initWindow();
    }

    @SensorsDataInstrumented
    private void onSleepModeClick(View v) {
        // Sleep is mode 2 in the numbering used by updateModeIcons and
        // ChargeModeController.applyMode.
        selectMode(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog sit
            // as a strip along the bottom edge.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private void initViews() {
        closeBtn = findViewById(R.id.iv_close_btn);
        closeBtn.setOnClickListener(this::onCloseClick);

        standardModeCb = findViewById(R.id.iv_standard_mode_cb);
        fastModeCb = findViewById(R.id.iv_fast_mode_cb);
        sleepModeCb = findViewById(R.id.iv_sleep_mode_cb);

        standardModeLayout = findViewById(R.id.rl_standard_mode);
        standardModeLayout.setOnClickListener(this::onStandardModeClick);

        fastModeLayout = findViewById(R.id.rl_fast_mode);
        fastModeLayout.setOnClickListener(this::onFastModeClick);

        sleepModeLayout = findViewById(R.id.rl_sleep_mode);
        sleepModeLayout.setOnClickListener(this::onSleepModeClick);

        // ChargeSettings starts with mode 0, so standard is marked if no mode has been stored yet
        // in this process.
        updateModeIcons(ChargeSettings.getInstance().getMode());
    }

    @SensorsDataInstrumented
    private void onFastModeClick(View v) {
        selectMode(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The icons change even if applyMode returns early, as it does for sleep mode after two
     * permission prompts without write permission. The mode is stored after the listener runs, so
     * a listener that reads ChargeSettings.getMode() still sees the previous mode.
     */
    private void selectMode(int mode) {
        updateModeIcons(mode);
        ChargeModeController.applyMode(context, mode);
        listener.onModeSelected(mode);
        ChargeSettings.getInstance().setMode(mode);
    }

    // 0 = standard, 1 = fast, 2 = sleep
    private void updateModeIcons(int mode) {
        // Each case gives exactly one row the checked drawable and resets the other two to the
        // plain oval. Any other value, such as 3, leaves all three icons unchanged.
        switch (mode) {
            case 0:
                standardModeCb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_charge_mode_standard_checked));
                fastModeCb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                sleepModeCb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                break;
            case 1:
                standardModeCb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                fastModeCb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_charge_mode_fast_checked));
                sleepModeCb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                break;
            case 2:
                standardModeCb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                fastModeCb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                sleepModeCb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_charge_mode_sleep_checked));
                break;
            default:
                break;
        }
    }

    @SensorsDataInstrumented
    private void onStandardModeClick(View v) {
        selectMode(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives 0, 1 or 2 after the mode has been applied but before it is stored in
     * ChargeSettings.
     */
    public interface ModeListener {
        void onModeSelected(int mode);
    }


}
