/*
 * Decides, after device activation, whether the app must halt behind a stop-service page, show a
 * logout hint for a cancelled account, or continue. Flags loaded from preferences at construction
 * let request answer at once. Otherwise, while online and activation is unfinished, callbacks
 * queue until onActivateResult saves the notice and cancel state, may open a page, and flushes the
 * queue. attachActivity keeps an activity and privacy agreement for releaseActivity, which shows
 * the privacy dialog or dismisses exit callbacks. stopOperationShown marks an open page and is
 * reset by the stop activity.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;

import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.core.AdContextProvider;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.ActivateDialogController;
import com.xm.ark.deviceActivate.ActivateStateManager;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.privacyAgreement.PrivacyAgreement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 激活后的操作管理
 */
public class OperationManager {
    private static final String key = StringDecoder.decode("");
    private Activity activity;
    private PrivacyAgreement privacyAgreement;
    private DeviceActivateBean activateBean;
    /**
     * pendingCallbacks wait for the activation result; exitCallbacks wait for releaseActivity to
     * call onDismiss. Both are wrapped as synchronized lists.
     */
    private List<OperationCallback> pendingCallbacks, exitCallbacks;
    private boolean forceStop = false;
    private boolean stopOperationShown = false;
    private boolean cancelAccount, canCancel;

    /**
     * Loading the flags here lets a stop or cancellation decided in an earlier run apply before
     * any new activation result; absent values default to false.
     */
    private OperationManager() {
        // 本地有强制停止标记
        forceStop = new SharePrefenceUtils(AdContextProvider.getContext(), StringDecoder.decode(""))
                .getBoolean(StringDecoder.decode(""), false);

        SharePrefenceUtils preferenceUtils = new SharePrefenceUtils(AdContextProvider.getContext(),
                StringDecoder.decode(""));
        cancelAccount = preferenceUtils.getBoolean(StringDecoder.decode(""), false);
        canCancel = preferenceUtils.getBoolean(StringDecoder.decode(""), false);

        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        exitCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Once the instance exists, the fast path returns it without locking. The second check inside
     * the lock keeps two racing threads from building two instances.
     */
    public static OperationManager getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (OperationManager.class) {
            if (instance == null) {
                instance = new OperationManager();
            }

            return instance;
        }
    }

    private void handleCancelState(DeviceActivateBean activateBean) {
        boolean cancelAccount = activateBean.isCancelAccount;
        boolean canCancel = activateBean.isCanCancel;
        // A missing apply time is passed on as 0.
        long applyCancelTime = activateBean.applyCancelTime == null ? 0 : activateBean.applyCancelTime;
        updateCancelState(cancelAccount, canCancel, applyCancelTime);
    }

    /**
     * Only the in-memory flags change here; the values are also forwarded to AdController along
     * with the apply time.
     */
    public void updateCancelState(boolean cancelAccount, boolean canCancel, long applyCancelTime) {
        this.cancelAccount = cancelAccount;
        this.canCancel = canCancel;
        AdController.getInstance(AdContextProvider.getContext()).setCancelAccountState(cancelAccount, canCancel, applyCancelTime);
    }

    /**
     * This reads the notice title and content from the activateBean field, so the field must be
     * assigned before the call.
     */
    private void saveNoticeState(boolean isShowNotice) {
        // 保存是否需要强制停止
        forceStop = isShowNotice;
        SharePrefenceUtils preferenceUtils = new SharePrefenceUtils(AdContextProvider.getContext(), StringDecoder.decode(""));
        preferenceUtils.putBoolean(StringDecoder.decode(""), isShowNotice);
        preferenceUtils.putString(StringDecoder.decode(""), activateBean.noticeTitle);
        preferenceUtils.putString(StringDecoder.decode(""), activateBean.noticeContent);
    }

    private void invokePendingCallbacks(boolean forceStop) {
        List<OperationCallback> callbacks;
        // The queue is copied and cleared under its lock, and callbacks run outside it. A callback
        // that calls request again therefore lands in the fresh queue and is not run in this pass.
        synchronized (pendingCallbacks) {
            callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        for (OperationCallback callback : callbacks) {
            callback.onResult(forceStop);
        }
    }

    private void startStopOperation() {
        StringDecoder.decode("");
        // The flag is set before launching, so isStopOperationShown is already true while the
        // activity starts.
        stopOperationShown = true;
        AppStopOperationActivity.start(AdContextProvider.getContext());
    }

    private void showLogoutHint() {
        StringDecoder.decode("");
        stopOperationShown = true;
        LogoutHintActivity.start(AdContextProvider.getContext());
    }

    public void setStopOperationShown(boolean stopOperationShown) {
        this.stopOperationShown = stopOperationShown;
    }

    public void attachActivity(Activity activity, PrivacyAgreement privacyAgreement) {
        // The activity is stored only when no forced stop is set and the account can cancel.
        // Otherwise any previously attached activity stays unchanged.
        if (forceStop) { // 本地标记需要强制停止
            return;
        }

        if (!canCancel) {
            return;
        }

        this.activity = activity;
        this.privacyAgreement = privacyAgreement;
    }

    public void request(OperationCallback callback) {
        String message = StringDecoder.decode("") + forceStop;

        // The checks run in priority order: forced stop, then cancelled account, then disabled
        // check, then wait or continue.
        if (forceStop) { // 本地结果需要强制停止
            startStopOperation();
            callback.onResult(true);
            return;
        }

        if (cancelAccount) { // 已经注销账号
            // Every cancelled account gets a true result, but the callback is kept for a later
            // onDismiss only when cancelling is allowed.
            if (canCancel) {
                exitCallbacks.add(callback);
            }
            showLogoutHint();
            callback.onResult(true);
            return;
        }

        if (ActivateStateManager.getInstance().isCheckDisabled()) {
            StringDecoder.decode("");
            callback.onResult(false);
            return;
        }

        // A callback is queued only if the network is up, no activation result exists yet, and
        // activation is unfinished. For example, when offline it receives onResult(false) at once
        // instead of waiting.
        if (Machine.isNetworkOK(AdContextProvider.getContext().getApplicationContext()) && activateBean == null
                && !ActivateDialogController.getInstance().isActivateFinished()) {
            pendingCallbacks.add(callback);
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
            callback.onResult(false);
        }
    }

    public void onActivateResult(DeviceActivateBean activateBean) {
        StringDecoder.decode("");
        // On a null bean or any code other than 200, every queued callback gets false and no state
        // is saved or changed.
        if (activateBean == null || activateBean.code != 200) { // 激活失败, 取消全部回调
            invokePendingCallbacks(false);
            String message = StringDecoder.decode("") + (activateBean == null ? null : activateBean.code);
            return;
        }

        // 记录本次激活的结果
        this.activateBean = activateBean;
        saveNoticeState(activateBean.isShowNotice);
        handleCancelState(activateBean);

        // A page opens only when some caller is waiting, and the stop notice takes precedence over
        // the logout hint.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) { // 还有些回调没执行
            if (activateBean.isShowNotice) { // 展示停服页
                startStopOperation();
            } else if (activateBean.isCancelAccount) {
                // canCancel here is the value handleCancelState just copied from this bean.
                if (canCancel) {
                    for (OperationCallback pendingCallback : pendingCallbacks) {
                        exitCallbacks.add(pendingCallback);
                    }
                }
                showLogoutHint();
            }
            // Callbacks receive true if either flag is set. For example, isShowNotice false with
            // isCancelAccount true gives true.
            invokePendingCallbacks(activateBean.isShowNotice || activateBean.isCancelAccount);
        }
    }

    public boolean isStopOperationShown() {
        return stopOperationShown;
    }

    public void releaseActivity(boolean isOk) {
        // When the user confirms with an activity attached, the privacy dialog is shown; without
        // one, the exit callbacks are dismissed. In every case the callbacks and references are
        // cleared, so the activity is not retained.
        if (isOk) {
            if (activity != null) {
                ActivateDialogController.getInstance().showPrivacyDialog(activity, privacyAgreement);
            } else {
                for (OperationCallback callback : exitCallbacks) {
                    callback.onDismiss();
                }
            }
        }
        exitCallbacks.clear();
        activity = null;
        privacyAgreement = null;
    }

    private static OperationManager instance;
}
