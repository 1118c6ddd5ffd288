/*
 * Permission setup screen with three toggles: float window permission, a lockscreen preference,
 * and background running. Tapping an unselected permission toggle records an event, raises a
 * pending flag, and sends the user to system settings. When the user returns, onResume checks the
 * flags to show a confirm dialog or record a result, then refreshes the toggles. Back returns
 * RESULT_OK only when the permissions required for the device are present. On Huawei devices the
 * background toggle follows a stored MMVK flag rather than a live check.
 */
package com.quavafen.wallpaper.wxshow.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionFixUtils;
import com.imusic.ringshow.accessibilitysuper.util.SettingsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.databinding.ActivityWxPermisisonBinding;
import com.quavafen.wallpaper.utils.FloatWindowUtils;
import com.quavafen.wallpaper.utils.MMVK;
import com.quavafen.wallpaper.utils.StatisticsHelper;
import com.quavafen.wallpaper.view.CustomToast;
import com.quavafen.wallpaper.view.dialog.NormalDialog;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import unnamed.DeviceHelper;
import unnamed.WxPermissionCallback;

@Route(path = "/wallpaper/wxShowPermission")
public class LazyWxShowPermissionActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityWxPermisisonBinding binding;
    private boolean lockscreenPending = false;
    /**
     * Set before opening app settings and cleared in onResume, which then shows the confirm dialog
     * once.
     */
    private boolean backgroundPermissionPending = false;
    /**
     * Set when the float window request starts; onResume records the outcome once and clears it.
     */
    private boolean floatWindowPending = false;

    private void initView() {
        if (RomUtils.isHuawei()) {
            binding.huaweiHiddenView.setVisibility(View.GONE);
        }
        binding.titleBar.setOnBackClickListener(this::onBackClick);
        binding.cbFloatWindow.setOnClickListener(this);
        binding.cbLockscreen.setOnClickListener(this);
        binding.cbBackground.setOnClickListener(this);

        // The description is the app name wrapped in decoded text and parsed as HTML. API 24 and
        // up uses the flags overload, and older versions use the single-argument form.
        String text = StringDecoder.decode("") + getString(R.string.app_name) + StringDecoder.decode("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvDescription.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.tvDescription.setText(Html.fromHtml(text));
        }
    }

    private void showPermissionGuide() {
        // Failures while showing the guide are dropped so that the delayed call cannot crash the
        // screen.
        try {
            PermissionGuideDialog.show(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // On Huawei only the float window permission is needed for RESULT_OK. Elsewhere the
        // background permission, isPermissionGranted and the float window permission must all
        // hold. Otherwise no result is set, and finish runs in every case.
        if (RomUtils.isHuawei()) {
            if (PermissionFixUtils.hasFloatWindowPermission(this)) {
                setResult(RESULT_OK);
            }
        } else {
            if (PermissionFixUtils.hasBackgroundPermission()) {
                if (PermissionFixUtils.isPermissionGranted(this) && PermissionFixUtils.hasFloatWindowPermission(this)) {
                    setResult(RESULT_OK);
                }
            }
        }
        finish();
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // Runs the same result logic as the hardware back key before the click is tracked.
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cb_float_window) {
            // A toggle that is already granted is not turned off here; tapping it only shows the
            // toast.
            if (binding.cbFloatWindow.isSelected()) {
                showPermissionToast();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                StatisticsHelper.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                ;
                floatWindowPending = true;
                // Request code 30001. The grant is read back in onResume through
                // floatWindowPending rather than from an activity result.
                FloatWindowUtils.requestPermission(this, 30001);
                // The guide appears 500 ms later on devices DeviceHelper reports as fast, and 1500
                // ms later on others.
                ThreadUtils.runInUIThreadDelayed(this::showPermissionGuide, DeviceHelper.isFastDevice() ? 500 : 1500);
            }
        } else if (id == R.id.cb_lockscreen) {
            // The lockscreen toggle is only a stored preference. Its selection flips first, and
            // the new state is then persisted.
            binding.cbLockscreen.setSelected(!binding.cbLockscreen.isSelected());
            if (binding.cbLockscreen.isSelected()) {
                MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
                // Early returns skip the final tracking call, so each one tracks the click itself.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), false);
                StatisticsHelper.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                ;
            }
        } else if (id == R.id.cb_background) {
            if (binding.cbBackground.isSelected()) {
                showPermissionToast();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                StatisticsHelper.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                ;
                backgroundPermissionPending = true;
                // Opens this package's settings page, and the result is handled when the activity
                // resumes.
                SettingsUtils.openSettings(this, getPackageName(), true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // The binding must exist before initView, which reads its views.
        binding = ActivityWxPermisisonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatisticsHelper.trackPage(StringDecoder.decode(""));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This branch returns early, so on this resume the toggles are not refreshed from
        // permission state; the dialog's callbacks set cbBackground instead.
        if (backgroundPermissionPending) {
            NormalDialog dialog = new NormalDialog(this);
            dialog.setTitle(StringDecoder.decode(""));
            dialog.setCancelText(StringDecoder.decode(""));
            dialog.setConfirmText(StringDecoder.decode(""));
            dialog.setListener(new WxPermissionCallback() {
                @Override
                public void onConfirm() {
                    // On Huawei a confirm is accepted as granted and stored. On other devices the
                    // real permission is checked, and the toggle is cleared with a toast when it
                    // is missing.
                    if (RomUtils.isHuawei()) {
                        binding.cbBackground.setSelected(true);
                        MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
                        return;
                    } else {
                        if (PermissionFixUtils.hasBackgroundPermission()) {
                            binding.cbBackground.setSelected(true);
                            MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
                        } else {
                            binding.cbBackground.setSelected(false);
                            ToastUtils.showToast(LazyWxShowPermissionActivity.this, StringDecoder.decode(""));
                        }
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel clears the toggle and shows a toast but leaves the stored flag
                    // unchanged.
                    binding.cbBackground.setSelected(false);
                    ToastUtils.showToast(LazyWxShowPermissionActivity.this, StringDecoder.decode(""));
                }

                @Override
                public void onClose() {
                }
            });
            dialog.show();
            // Cleared after showing so the dialog appears once per trip to settings.
            backgroundPermissionPending = false;
            return;
        } else if (floatWindowPending) {
            boolean res = PermissionFixUtils.hasFloatWindowPermission(this);
            // The check result is tracked once, and then control falls through to the refresh
            // below.
            StatisticsHelper.trackResult(StringDecoder.decode(""), StringDecoder.decode(res ? "" : ""));
            floatWindowPending = false;
        }
        // Refreshed on every normal resume, so changes made in system settings appear on return.
        binding.cbFloatWindow.setSelected(PermissionFixUtils.hasFloatWindowPermission(this));
        binding.cbLockscreen.setSelected(MMVK.INSTANCE.getBoolean(StringDecoder.decode("")));
        if (RomUtils.isHuawei()) {
            // The Huawei background state comes from the flag that the dialog's confirm stores;
            // other devices query the permission directly.
            binding.cbBackground.setSelected(MMVK.INSTANCE.getBoolean(StringDecoder.decode("")));
        } else {
            binding.cbBackground.setSelected(PermissionFixUtils.hasBackgroundPermission());
        }
    }

    public void showPermissionToast() {
        // The message is the decoded text followed by the app name from the application context.
        CustomToast.showMessage(StringDecoder.decode("") + Utils.getApp().getString(R.string.app_name));
    }
}
