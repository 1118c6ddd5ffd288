package com.xm.ark.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm.ark.R;

/**
 * The SDK's dialog: transparent, no title; shows its layout if it was given one, and keeps the Activity it was
 * opened from.
 */
public class CustomDialog extends Dialog {

    protected Activity activity;
    private final int layoutResId;

    public CustomDialog(Context context) {
        this(context, 0);
    }

    public CustomDialog(Context context, int layoutResId) {
        super(context, R.style.SceneSdkCustomDialog);
        this.layoutResId = layoutResId;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
    }

    /** Opens a protocol (a link the server gives) in the app that handles it. */
    public void openProtocol(String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(protocol));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app handles the protocol
        }
    }
}
