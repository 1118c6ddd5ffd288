/*
 * Shows a centered tip dialog whose image, title, message and button text depend on an integer
 * type passed at construction: the three charge modes, a temperature notice or a not-charging
 * notice. The views are only created in onCreate, which runs the first time the dialog is shown,
 * so the type is kept in a field until then. For the temperature tip the message is built from
 * ChargeSettings' temperature threshold. The close and confirm buttons both simply dismiss the
 * dialog.
 */
package com.brivano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivano.utils.ChargeSettings;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youbale.chargelibrary.R;

import java.util.Locale;

public class ChargeTipDialog extends Dialog {
    /**
     * Fixed at construction; it is read only once, in onCreate, so it cannot be changed for a
     * dialog that has already been shown.
     */
    private int type;

    private ImageView topImg, closeBtn;
    private TextView titleView, contentView, confirmBtn;

    public ChargeTipDialog(@NonNull Context context, int type) {
        super(context, R.style.DialogTransparentTheme);
        // No layout is inflated here; the view fields stay null until onCreate.
        this.type = type;
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindListeners() {
        confirmBtn.setOnClickListener(this::onConfirmClick);
        closeBtn.setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // Confirm behaves exactly like close; no result is reported back to the caller.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Centered with wrap-content size, unlike the bottom strip used for ChargeModeDialog.
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private void findViews() {
        topImg = findViewById(R.id.iv_top_img);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        closeBtn = findViewById(R.id.iv_close_btn);
        confirmBtn = findViewById(R.id.tv_confirm_btn);
    }

    // 0 = normal, 1 = fast, 2 = sleep, 3 = temperature, 4 = not charging
    private void showTip(int type) {
        // A type outside 0 to 4 matches no case and leaves whatever image and text the layout
        // defines.
        switch (type) {
            case 0:
                topImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_mode_normal));
                titleView.setText("正常模式");
                contentView.setText("智能充电模式，按需正常充电");
                confirmBtn.setText("确定");
                break;
            case 1:
                topImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_mode_fast));
                titleView.setText("快充模式");
                contentView.setText("关闭WIFI、蓝牙及自动加快充电速度");
                confirmBtn.setText("确定");
                break;
            case 2:
                topImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_mode_sleep));
                titleView.setText("睡眠模式");
                contentView.setText("减低屏幕亮度、关闭WIFI及\n蓝牙减少电池使用");
                confirmBtn.setText("确定");
                break;
            case 3:
                topImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_temperture));
                titleView.setText("温馨提示");
                // %.1f with Locale.CHINA always uses a '.' decimal separator. With the default
                // threshold of 30f, the message ends in "30.0℃".
                contentView.setText(String.format(Locale.CHINA, "当前电池温度为%.1f℃", ChargeSettings.getInstance().getTemperatureThreshold()));
                confirmBtn.setText("知道了");
                break;
            case 4:
                topImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_un_charge_tip));
                titleView.setText("温馨提示");
                contentView.setText("请插上电源充电");
                confirmBtn.setText("知道了");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be inflated before findViews, and the view fields must be
        // filled before showTip and bindListeners use them.
        setContentView(R.layout.dialog_charge_tips);
        findViews();
        showTip(type);
        initWindow();
        bindListeners();
    }
}
