/*
 * Dialog, 310 dp wide, that offers to resume the permission flow. Close or give-up logs two events
 * and dismisses. Open logs one event, sets RomPermissionManager's enabled flag and asks it to
 * request permissions for the host activity with request code 100, then dismisses.
 */
package com.test.rommatch.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtils;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.util.ScreenUtils;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.SpCounter;
import com.test.rommatch.util.SensorsTracker;
import com.obraren.step_obraren.StringDecoder;

public class PermissionRetainDialog extends BaseDialog {

    /**
     * Every event goes through the same Sensors map event with the fixed value 15 and the given
     * id.
     */
    private void logEvent(String eventId) {
        SensorsTracker.trackMapEvent(StringDecoder.decode(""), 15, eventId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_permission_retain;
    }

    @Override
    public void onClickId(int id) {
        if (id == R.id.close_iv || id == R.id.giveup) {
            logEvent(StringDecoder.decode(""));
            logEvent(StringDecoder.decode(""));
            dismiss();
        } else if (id == R.id.open) {
            logEvent(StringDecoder.decode(""));
            // The flag is false only when the app has launched fewer than two times and
            // accessibility is off; for example, launch count 1 with accessibility off gives
            // false, while launch count 2 gives true.
            if (SpCounter.getLaunchCount() < 2 && !AccessibilityUtils.isAccessibilityEnabled(RomPermissionManager.getInstance().getAppContext())) {
                RomPermissionManager.setEnabled(false);
            } else {
                RomPermissionManager.setEnabled(true);
            }
            RomPermissionManager.getInstance().requestPermission(getActivity(), 100, true);
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Applied on each resume, before super.onResume, when the dialog window already exists.
        setWindowSize(ScreenUtils.dpToPx(310), WindowManager.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @Override
    public void initViews(View view) {
        bindClickListener(R.id.close_iv);
        bindClickListener(R.id.open);
        bindClickListener(R.id.giveup);
    }
}
