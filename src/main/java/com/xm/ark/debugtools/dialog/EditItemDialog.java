/*
 * Builds its views in code: a vertical layout with a text field and a confirm button. On confirm,
 * the listener, if one is set, gets the entered text, then the dialog closes.
 */
package com.xm.ark.debugtools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xm.ark.debugtools.R;

/** Asks for a debug row's new value; confirming reports it and closes. */
public class EditItemDialog extends Dialog {

    /**
     * May stay null; then confirming only closes the dialog.
     */
    private OnConfirmListener onConfirmListener;

    public EditItemDialog(Context context, String title) {
        super(context);
        setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout resource is used; the views are made here, so the field starts empty each time
        // onCreate runs.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText editText = new EditText(getContext());
        Button confirm = new Button(getContext());
        confirm.setText(R.string.debugtools_confirm);
        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                // The text is read at click time; an untouched field passes an empty string, not
                // null.
                onConfirmListener.onConfirmed(editText.getText().toString());
            }
            // Closes whether or not a listener was set.
            dismiss();
        });
        layout.addView(editText);
        layout.addView(confirm);
        setContentView(layout);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirmed(String content);
    }
}
