/*
 * Shows an on/off debug setting as a title and a switch icon. setModel sets the title and the
 * local checked state from the setting's default and draws the matching icon. A tap on the switch
 * row first asks the setting whether it can be changed. If not, it shows a toast and stops.
 * Otherwise it flips checked, redraws the icon and reports the new state to the setting. The
 * checked field is the view's own copy of the state and is synced from the model only in setModel.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.step_obraren.StringDecoder;

public class SwitchItemView extends LinearLayout {
    private LinearLayout switchLayout;
    private TextView titleText;
    private ImageView switchIcon;
    /**
     * The view's local state. It stays false until setModel reads the setting's default.
     */
    private boolean checked = false;
    private DebugModelItemSwitchFac.DebugModelItemSwitch model;
    private Context context;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initExtra();
        bindClick();
    }

    private void initExtra() {

    }

    private void initViews() {
        LinearLayout.inflate(getContext(), R.layout.view_switch_item, this);
        switchLayout = findViewById(R.id.ll_switch);
        titleText = findViewById(R.id.tv_item_title);
        switchIcon = findViewById(R.id.iv_item_button);
    }

    private void bindClick() {
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch setting = model
                        .getIDebugModelItemSetting();
                // A blocked tap leaves checked and the icon unchanged; the tracking call still
                // runs before the early return.
                if (!setting.canClick()) {
                    Toast.makeText(context, StringDecoder.decode(""),
                            Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The state is flipped before the setting is told. For example, going from true to
                // false draws the closed icon and passes false to onChangeValue.
                checked = !checked;
                switchIcon.setImageDrawable(
                        checked ? context.getResources().getDrawable(R.drawable.icon_switch_open)
                                : context.getResources().getDrawable(R.drawable.icon_switch_close));
                if (model != null) {
                    setting.onChangeValue(getContext(), checked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setModel(DebugModelItemSwitchFac.DebugModelItemSwitch model) {
        this.model = model;
        DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch setting = model
                .getIDebugModelItemSetting();
        titleText.setText(setting.showTitle());
        // Resets the local state to the setting's default every time a model is bound, which drops
        // the effect of any earlier taps on this view.
        checked = setting.defaultValue();

        switchIcon.setImageDrawable(checked ? context.getResources().getDrawable(
                R.drawable.icon_switch_open) :
                context.getResources().getDrawable(R.drawable.icon_switch_close));
    }
}
