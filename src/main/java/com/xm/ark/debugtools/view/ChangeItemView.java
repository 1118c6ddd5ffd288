/*
 * Shows a debug setting as a title, its current value and a button that opens a selection dialog.
 * setModel fills the title and the value from the model's setting. The first button tap builds a
 * SelectDialog from that setting's page title and default value and keeps it, and later taps reuse
 * the same dialog. Picking an item hands it to the setting's change handler and, for a non-null
 * item, writes the item into the value text. setModel has to run before the first tap, because the
 * dialog is built from the model.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.dialog.SelectDialog;
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;
import com.xm.ark.debugtools.model.subitem.ExpandItem;
import com.obraren.step_obraren.StringDecoder;

public class ChangeItemView extends LinearLayout {
    private TextView titleText;
    private TextView contentText;
    private TextView buttonText;
    private DebugModelItemChangeFac.DebugModelItemChange model;
    /**
     * Created on the first tap and kept for the life of the view, so its title and preselected
     * value come from the setting as it was at that first tap.
     */
    private SelectDialog dialog;

    public ChangeItemView(Context context) {
        this(context, null);
    }

    public ChangeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        bindButtonText();
        bindButtonClick();
    }

    /**
     * The button caption is set once at construction and does not come from the model.
     */
    private void bindButtonText() {
        String rightTxt = StringDecoder.decode("");
        buttonText.setText(rightTxt);
    }

    private void bindButtonClick() {
        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Built only once, so calling setModel again afterwards changes neither the cached
                // dialog nor the setting its listener reports to.
                if (dialog == null) {
                    DebugModelItemChangeFac.DebugModelItemChange.ISettingChange setting = model
                            .getIDebugModelItemSetting();
                    dialog = new SelectDialog(getContext(), setting.changePageTitle(),
                            setting.defaultValue());
                    dialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
                        @Override
                        public void onSelected(ExpandItem item) {
                            // The setting is told about every selection, a null item included.
                            // Only the text shown on screen is guarded against null.
                            setting.onChangeValue(getContext(), item);

                            if (item != null) {
                                // Shows the item's title on one line and its data's toString on
                                // the next.
                                contentText.setText(item.showTitle() + "\n" + item.data()
                                        .toString());
                            }
                        }
                    });
                }
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initViews() {
        LinearLayout.inflate(getContext(), R.layout.view_change_item, this);
        titleText = findViewById(R.id.tv_item_title);
        contentText = findViewById(R.id.tv_item_content);
        buttonText = findViewById(R.id.tv_item_button);
    }

    public void setModel(DebugModelItemChangeFac.DebugModelItemChange model) {
        this.model = model;
        DebugModelItemChangeFac.DebugModelItemChange.ISettingChange setting = model
                .getIDebugModelItemSetting();
        titleText.setText(setting.showTitle());
        // The starting content comes from defaultChange, while the dialog's preselected value
        // comes from defaultValue.
        contentText.setText(setting.defaultChange());
    }
}
