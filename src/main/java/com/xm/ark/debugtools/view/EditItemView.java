/*
 * Shows an editable debug value as a title, the current content and a button whose caption comes
 * from the model. The first button tap builds an EditItemDialog, titled from the model's setting,
 * and keeps it. When non-null text is confirmed, it goes to the setting's onChangeValue, and the
 * content text changes only if that call returns true. A long press on the content copies it to
 * the clipboard and shows a toast. setModel has to run before the first button tap, because the
 * dialog title is read from the model.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.dialog.EditItemDialog;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ClipboardUtils;

public class EditItemView extends LinearLayout {
    private TextView titleText;
    private TextView contentText;
    private TextView buttonText;
    private DebugModelItemEditFac.DebugModelItemEdit model;
    /**
     * Built on the first tap and reused after that, so its title is read only once.
     */
    private EditItemDialog dialog;
    private Context context;

    public EditItemView(Context context) {
        this(context, null);
    }

    public EditItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initExtra();
        bindButtonClick();
    }

    private void initExtra() {
    }

    private void initViews() {
        LinearLayout.inflate(getContext(), R.layout.view_edit_item, this);
        titleText = findViewById(R.id.tv_item_title);
        contentText = findViewById(R.id.tv_item_content);
        buttonText = findViewById(R.id.tv_item_button);
        // The long press is bound here in the constructor, so copying works even before setModel
        // is called.
        contentText.setOnLongClickListener(view -> copyContent(view));
    }

    /**
     * Copies whatever the content view shows at that moment. Returning false tells Android the
     * long click was not consumed.
     */
    private boolean copyContent(View view) {
        CharSequence charSequence = contentText.getText();
        if (charSequence != null) {
            ClipboardUtils.copyText(getContext(), charSequence.toString());

            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    private void bindButtonClick() {
        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog == null) {
                    DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit setting = model
                            .getIDebugModelItemSetting();
                    String title = setting.editDialogTitleShow();
                    dialog = new EditItemDialog(context, title);
                    dialog.setOnConfirmListener(new EditItemDialog.OnConfirmListener() {
                        @Override
                        public void onConfirmed(String content) {
                            // The setting is read again from the model field, not from the one
                            // captured when the dialog was built. So after setModel swaps the
                            // model, later confirms go to the new model, while the dialog keeps
                            // the title from the first tap.
                            if (content != null && model != null) {
                                DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit edit =
                                        model.getIDebugModelItemSetting();
                                // A false result leaves the shown content unchanged, so the screen
                                // shows only values the setting accepted.
                                boolean rst = edit.onChangeValue(getContext(), content);
                                if (rst) {
                                    contentText.setText(content);
                                }
                            }
                        }
                    });
                    dialog.show();
                } else {
                    dialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setModel(DebugModelItemEditFac.DebugModelItemEdit model) {
        this.model = model;
        DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit setting = model
                .getIDebugModelItemSetting();
        titleText.setText(setting.showTitle());
        contentText.setText(setting.defaultValue());
        // Unlike the copy and change item views, the button caption here comes from each model.
        buttonText.setText(setting.rightButtonShow());
    }
}
