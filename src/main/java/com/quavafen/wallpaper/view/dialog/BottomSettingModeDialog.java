/*
 * Bottom sheet offering the desktop, lock-screen and set-all options plus a close icon for a given
 * source and wallpaper item. The constructor logs a dialog-show event; each click then logs a
 * dialog-click event with the same item fields. The three options also log a separate event and
 * call the matching SettingModeListener method, and every path dismisses and records the view
 * click. Close calls no listener method.
 */
package com.quavafen.wallpaper.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.realpage.details.view.WallpaperDetailView;
import com.quavafen.wallpaper.utils.StatisticsHelper;
import com.obraren.step_obraren.StringDecoder;

public class BottomSettingModeDialog extends BottomSheetDialog {

    private final ImageView closeView;
    private final ImageView desktopView;
    private final ImageView lockScreenView;
    private final ImageView setAllView;

    private SettingModeListener listener;

    public BottomSettingModeDialog(@NonNull Context context, String source,  WallpaperDetailView data) {
        super(context, R.style.NoBackGroundDialog);

        // Logged in the constructor, so the show event fires on creation whether or not show()
        // follows; data and data.getData() must be non-null or this throws.
        StatisticsHelper.trackDialogShow(source, data.getData().getType(), data.getData().getCategoryName(), data.getData().getId(), data.getData().getTitle());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_sheet_setting);

        closeView = findViewById(R.id.iv_close);
        desktopView = findViewById(R.id.iv_desktop);
        lockScreenView = findViewById(R.id.iv_lockscreen);
        setAllView = findViewById(R.id.iv_set_all);

        // Each lambda captures source and data, so every click is logged against the item passed
        // in here.
        closeView.setOnClickListener(v -> onCloseClick(source, data, v));
        desktopView.setOnClickListener(v -> onDesktopClick(source, data, v));
        lockScreenView.setOnClickListener(v -> onLockScreenClick(source, data, v));
        setAllView.setOnClickListener(v -> onSetAllClick(source, data, v));
    }

    @SensorsDataInstrumented
    private void onSetAllClick(String source, WallpaperDetailView data, View v) {
        // Logs a decoded action label with the item's type, category name, id and title, the same
        // fields as the show event.
        StatisticsHelper.trackDialogClick(source, StringDecoder.decode(""), data.getData().getType(), data.getData().getCategoryName(), data.getData().getId(), data.getData().getTitle());

        // A second event is logged before the listener is told.
        StatisticsHelper.trackEvent(StringDecoder.decode(""));
        // The listener is optional; without one the click is still logged and the sheet still
        // closes.
        if (listener != null) {
            listener.onSetAll();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLockScreenClick(String source, WallpaperDetailView data, View v) {
        // Lock-screen flow: same steps as set-all, ending in onLockScreen.
        StatisticsHelper.trackDialogClick(source, StringDecoder.decode(""), data.getData().getType(), data.getData().getCategoryName(), data.getData().getId(), data.getData().getTitle());

        StatisticsHelper.trackEvent(StringDecoder.decode(""));
        if (listener != null) {
            listener.onLockScreen();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDesktopClick(String source, WallpaperDetailView data, View v) {
        // Desktop flow: same steps as set-all, ending in onDesktop.
        StatisticsHelper.trackDialogClick(source, StringDecoder.decode(""), data.getData().getType(), data.getData().getCategoryName(), data.getData().getId(), data.getData().getTitle());

        StatisticsHelper.trackEvent(StringDecoder.decode(""));
        if (listener != null) {
            listener.onDesktop();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(String source, WallpaperDetailView data, View v) {
        // Close logs only the dialog-click event: there is no separate event and no listener call.
        StatisticsHelper.trackDialogClick(source, StringDecoder.decode(""), data.getData().getType(), data.getData().getCategoryName(), data.getData().getId(), data.getData().getTitle());

        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Read at click time, so setting it after construction still works.
     */
    public void setListener(SettingModeListener listener) {
        this.listener = listener;
    }

    /**
     * There is no close method, so a sheet closed by its icon notifies nobody through this
     * interface.
     */
    public interface SettingModeListener {
        void onSetAll();

        void onLockScreen();

        void onDesktop();
    }
}
