/*
 * Dialog showing the bean's reward, a "more" button and a close button. The "more" button is
 * visible only when isShowMoreBtn is 1, and uses the bean's text when that is not empty. Both
 * buttons only dismiss the dialog.
 */
package com.xm.ark.base.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.common.CustomDialog;

/** The general winning dialog: the coins won, and the "more" button when the bean asks for it. */
public class GeneralWinningDialog extends CustomDialog {

    private final GeneralWinningDialogBean bean;

    public GeneralWinningDialog(Context context, GeneralWinningDialogBean bean) {
        // The layout is passed to CustomDialog, which sets it in its onCreate, so findViewById
        // below works after super.onCreate.
        super(context, R.layout.scenesdk_general_winning_dialog);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.winning_reward)).setText(String.valueOf(bean.getReward()));
        TextView more = findViewById(R.id.winning_more_btn);
        // Null or empty text keeps the layout's own label.
        if (!TextUtils.isEmpty(bean.getMoreBtnText())) {
            more.setText(bean.getMoreBtnText());
        }
        // Any value other than 1, including 0, hides the button.
        more.setVisibility(bean.getIsShowMoreBtn() == 1 ? View.VISIBLE : View.GONE);
        more.setOnClickListener(v -> dismiss());
        findViewById(R.id.winning_close).setOnClickListener(v -> dismiss());
    }
}
