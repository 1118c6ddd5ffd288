/*
 * Base class for dialogs that inflate a title-less layout from getLayoutId, let subclasses wire
 * views in initViews, and route clicks on bound views to onClickId by view id. Subclasses call
 * bindClickListener from initViews, because findViewById only finds views once getView is set.
 * Click and lifecycle overrides also report to the Sensors tracking helpers. dismiss is routed to
 * dismissAllowingStateLoss.
 */
package com.test.rommatch.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.lang.ref.WeakReference;

public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {

    private WeakReference<FragmentActivity> activityRef;

    /**
     * 资源文件ID
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化试图
     */
    public abstract void initViews(View view);

    /**
     * 当控件被点击时
     *
     * @param id
     */
    public abstract void onClickId(@IdRes int id);

    @Override
    public void dismiss() {
        if (activityRef != null) {
            activityRef.clear();
        }
        // Allowing state loss lets dismiss run after the host has saved its state, where a plain
        // dismiss would throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    /**
     * Returns null before the view is created or after it is destroyed, so callers such as
     * bindClickListener must handle null.
     */
    @Nullable
    public final <T extends View> T findViewById(@IdRes int id) {
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }

    /**
     * 设置dialog的背景颜色
     */
    public void setWindowBackgroundColor(@ColorInt int color) {
        // Needs the dialog to exist already; PermissionAccessDialog calls this from initViews,
        // after the dialog has been created.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Silently does nothing if the dialog or its window is not there yet; PermissionRetainDialog
     * calls it from onResume.
     */
    public void setWindowSize(int width, int height) {
        if (getDialog() == null) {
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            return;
        }

        dialogWindow.setLayout(width, height);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Subclasses get only the view id, so one handler serves every view bound with
        // bindClickListener.
        onClickId(v.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Has to run before content is added, since a window refuses requestWindowFeature once its
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(getLayoutId(), container);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // By this point getView returns the new view, so bindClickListener calls inside initViews
        // find their targets.
        initViews(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 绑定点击事件
     *
     * @param id
     */
    public void bindClickListener(@IdRes int id) {
        // Ids missing from the layout are skipped instead of throwing.
        View view = findViewById(id);
        if (view == null) {
            return;
        }
        view.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
