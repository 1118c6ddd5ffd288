/*
 * Shows a cancelable, title-less permission-fix dialog and passes clicks on its close icon, cancel
 * text and confirm text to an optional callback. Each handler runs the callback method first and
 * then reports the click to the analytics auto-track helper. Callers attach the callback with
 * setCallback after construction, and clicks made before that are only tracked.
 */
package com.quavafen.wallpaper.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.wallpaper.R;

import unnamed.WxPermissionCallback;

public class WxFixPermissionDialog extends AppCompatDialog {

    /**
     * May stay null, so every click handler checks it before forwarding.
     */
    private WxPermissionCallback callback;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private final ImageView closeButton;

    private LottieAnimationView lottieView;

    public WxFixPermissionDialog(@NonNull Context context) {
        super(context, R.style.NoBackGroundDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fix_permission);
        setCancelable(true);
        // These lookups must come after setContentView, because before the layout is inflated
        // findViewById finds nothing.
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        closeButton = findViewById(R.id.iv_close);
        lottieView = findViewById(R.id.lottie_view);
        closeButton.setOnClickListener(this::onCloseClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        // Tracking runs even when no callback is set, so every click is reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        if (callback != null) {
            callback.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        if (callback != null) {
            callback.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Replaces any earlier callback, and passing null turns forwarding off without unbinding the
     * listeners.
     */
    public void setCallback(WxPermissionCallback callback) {
        this.callback = callback;
    }
}
