/*
 * Shows a titled text value with a copy button. setModel fills the title and the value from the
 * model's setting and registers an update listener, so the model can later make the view read both
 * texts again. A tap on the button copies whatever the value text shows at that moment to the
 * clipboard. It then shows one of two short toasts, depending on whether there was anything to
 * copy.
 */
package com.xm.ark.debugtools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ClipboardUtils;

public class CopyItemView extends LinearLayout {
    private TextView titleText;
    private TextView contentText;
    private TextView buttonText;
    /**
     * The constructor's context, kept for the clipboard call and the toasts.
     */
    private Context context;

    public CopyItemView(Context context) {
        this(context, null);
    }

    public CopyItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindButtonText();
        bindClick();
    }

    private void initViews() {
        LinearLayout.inflate(getContext(), R.layout.view_copy_item, this);
        titleText = findViewById(R.id.tv_item_title);
        contentText = findViewById(R.id.tv_item_content);
        buttonText = findViewById(R.id.tv_item_button);
    }

    private void bindClick() {
        buttonText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The copied text is what is on screen, not a fresh read from the model, so it
                // matches the latest refreshTexts.
                String copyStr = contentText.getText().toString();
                // An empty value skips the clipboard and shows the other toast instead.
                if (!TextUtils.isEmpty(copyStr)) {
                    ClipboardUtils.copyText(context, copyStr);
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT)
                            .show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindButtonText() {
        String rightTxt = StringDecoder.decode("");
        buttonText.setText(rightTxt);
    }

    public void setModel(DebugModelItemCopyFac.DebugModelItemCopy model) {
        // The listener holds this view, so each later update raised by the model reads the title
        // and value again through refreshTexts.
        model.setUpdateListener(() -> {
            refreshTexts(model);
        });

        DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy setting = model
                .getIDebugModelItemSetting();
        titleText.setText(setting.showTitle());
        contentText.setText(setting.defaultValue());
    }

    /**
     * Does the same reads as setModel but does not register the update listener again.
     */
    private void refreshTexts(DebugModelItemCopyFac.DebugModelItemCopy model) {
        DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy setting = model
                .getIDebugModelItemSetting();
        titleText.setText(setting.showTitle());
        contentText.setText(setting.defaultValue());
    }
}
