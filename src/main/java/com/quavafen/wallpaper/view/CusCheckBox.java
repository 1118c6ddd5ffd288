/*
 * A checkable row that inflates an icon and a text label into itself and flips its checked state
 * whenever the row is clicked. A click calls toggle, which goes through setChecked; that is the
 * one place the flag changes, the icon's selected state is synced and the optional listener is
 * told.
 */
package com.quavafen.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.wallpaper.R;

public class CusCheckBox extends LinearLayout implements Checkable {
    /**
     * Starts false, matching an unselected icon; only setChecked writes it.
     */
    private boolean checked;

    private ImageView checkIcon;
    private TextView contentText;

    private OnCheckedChangeListener checkedListener;

    public CusCheckBox(Context context) {
        this(context, null);
    }

    public CusCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the layout is inflated exactly once however the view
        // is created.
        initView(context);
    }

    @SensorsDataInstrumented
    private void onViewClick(View v) {
        toggle();
        // The click is recorded after the toggle and any listener call have run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this row, which is why the
        // lookups below find them.
        View.inflate(context, R.layout.view_custom_checkbox, this);
        checkIcon = findViewById(R.id.cb_icon);
        contentText = findViewById(R.id.cb_content);

        setOnClickListener(v -> onViewClick(v));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing, so the listener hears only real changes:
        // setChecked(true) twice notifies once.
        if (this.checked != checked) {
            this.checked = checked;
            // Mirrors the flag onto the icon so its selected state shows the check.
            checkIcon.setSelected(this.checked);

            if (checkedListener != null) {
                checkedListener.onCheckedChanged(this, this.checked);
            }
        }
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CusCheckBox checkBox, boolean check);
    }

}
