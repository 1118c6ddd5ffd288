/*
 * A popup with a title, a text body, a close icon and a hidden container into which a caller can
 * move an ad view. Callers fill the texts with setTitleAndContent and may hand over an ad with
 * showAdView. Closing dismisses first, then notifies the optional close listener, then records the
 * click.
 */
package com.quavafen.wallpaper.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.wallpaper.R;

public class AdAlertDialog extends AppCompatDialog {

    private final TextView titleView;
    private final TextView contentView;
    private final ImageView closeView;
    private OnCloseListener closeListener;

    public AdAlertDialog(@NonNull Context context) {
        super(context, R.style.NoBackGroundDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        // Back presses and outside touches won't close it, so the close icon is the only exit
        // built in here.
        setCancelable(false);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> onCloseClick(v));
    }

    /**
     * Looked up on each call rather than kept in a field.
     */
    private FrameLayout findAdContainer() {
        return findViewById(R.id.dialog_ad_container);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        // Dismissing comes before the listener call, so the listener runs with the dialog already
        // closed.
        dismiss();
        if (closeListener != null) {
            closeListener.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showAdView(ViewGroup adView) {
        // A view can have only one parent and addView throws if it already has one; a view sitting
        // in a FrameLayout is detached first, but parents of other types are left alone.
        ViewParent parent = adView.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) parent;
            frameLayout.removeView(adView);
        }
        FrameLayout container = findAdContainer();
        container.addView(adView);
        // The container becomes visible only once it holds the ad; nothing here hides it again.
        container.setVisibility(View.VISIBLE);
    }

    public void setTitleAndContent(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
