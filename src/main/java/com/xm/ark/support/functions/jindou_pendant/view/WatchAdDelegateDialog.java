/*
 * Shows a non-cancelable dialog whose tips text comes from a stored VideoAdTransitionBean.
 */
package com.xm.ark.support.functions.jindou_pendant.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.common.CustomDialog;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

/** The tip shown while the reward video loads. */
public class WatchAdDelegateDialog extends CustomDialog {

    private VideoAdTransitionBean bean;

    public WatchAdDelegateDialog(Context context) {
        super(context, R.layout.scenesdk_watch_ad_delegate_dialog);
        // Back presses and outside taps cannot cancel it, so it stays up until code closes it.
        setCancelable(false);
    }

    public void show(VideoAdTransitionBean bean) {
        // The bean must be set before show(), since onCreate reads it; a null bean leaves the tip
        // empty.
        this.bean = bean;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.watch_ad_tips)).setText(bean != null ? bean.getTips() : null);
    }
}
