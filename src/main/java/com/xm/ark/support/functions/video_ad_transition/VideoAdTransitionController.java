/*
 * A singleton that shows a tip dialog, loads and shows a video ad, asks JindouFloatController for
 * a reward when the video finishes, then tears everything down. The entry point is
 * showTransitionIfNeed, which throttles calls to one per TIPS_SHOW_TIME, stores the dismiss
 * listener, creates the dialog and starts loadAd. When the ad loads, the listener either shows it
 * at once (showOnLoad) or waits until TIPS_SHOW_TIME has passed since lastShowTime. Closing or a
 * failure runs releaseResources, which dismisses the dialog, calls the listener and destroys the
 * worker. All state sits in instance fields, so each new accepted call replaces the previous
 * dialog, listener and worker.
 */
package com.xm.ark.support.functions.video_ad_transition;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.listener.AdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdContextProvider;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.jindou_pendant.controller.JindouFloatController;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.xm.ark.support.functions.jindou_pendant.view.WatchAdDelegateDialog;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;

public class VideoAdTransitionController {

    /**
     * volatile so the double-checked locking in getIns publishes a fully built instance.
     */
    private static volatile VideoAdTransitionController instance;
    private WatchAdDelegateDialog watchAdDialog;
    private AdWorker adWorker;
    private TransitionDismissListener dismissListener;
    private SceneAdRequest adRequest;
    //广告加载完成后是否立即展示
    private boolean showOnLoad = false;
    /**
     * Time of the last accepted showTransitionIfNeed call; it throttles calls and also times the
     * delayed ad show.
     */
    private long lastShowTime;

    /**
     * Lets the one shared rewardRunnable receive the activity on each use, holding it weakly so a
     * kept runnable does not keep a finished activity alive.
     */
    private abstract static class RunnableWithContext implements Runnable {
        protected WeakReference<Activity> mActivityWeakReference;
        protected void runWithContext(Activity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
            run();
        }
    }

    /**
     * Shows the current adWorker on the stored activity, and does nothing if the worker is null or
     * the activity has been collected.
     */
    private final RunnableWithContext rewardRunnable = new RunnableWithContext() {
        @Override
        public void run() {
            if(adWorker == null||mActivityWeakReference.get()==null){
                return;
            }
            adWorker.show(mActivityWeakReference.get());
        }
    };

    /**
     * A single Runnable instance, so the same teardown can be posted with a delay through
     * ThreadUtils.
     */
    private Runnable dismissRunnable = () -> releaseResources();

    private VideoAdTransitionController() {
    }

    /**
     * Each load replaces adWorker and adRequest; grantReward later passes adRequest to the winning
     * dialog.
     */
    private void loadAd(final Activity activity, SceneAdRequest adRequest){
        this.adRequest=adRequest;
        adWorker = new AdWorker(activity, adRequest);
        adWorker.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // showOnLoad is read when loading finishes, not when loading starts, so the value
                // set in showTransitionIfNeed after loadAd was called still applies.
                if (showOnLoad) {
                    rewardRunnable.runWithContext(activity);
                }else{
                    // The delay is TIPS_SHOW_TIME minus the time since lastShowTime: if the ad
                    // loads 500 ms after the call, it waits 1500 ms, so the tip shows for about 2
                    // s in total.
                    ThreadUtils.runInUIThreadDelayed(()->showAd(activity),
                    TIPS_SHOW_TIME-(System.currentTimeMillis()-lastShowTime));
                }
            }

            private void showAd(Activity activity) {
                rewardRunnable.runWithContext(activity);
            }

            @Override
            public void onAdClosed() {
                dismissRunnable.run();
            }

            @Override
            public void onRewardFinish() {
                // The reward is requested only when the reward callback fires, not merely when the
                // ad closes.
                grantReward();
            }

            @Override
            public void onAdFailed(String s) {
                ToastUtils.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                dismissRunnable.run();
            }
        });
        adWorker.load();
    }

    /**
     * The lock is taken only while instance is still null; the second check stops two threads from
     * both creating an instance.
     */
    public static VideoAdTransitionController getIns() {
        if (instance == null) {
            synchronized (VideoAdTransitionController.class) {
                if (instance == null) {
                    instance = new VideoAdTransitionController();
                }
            }
        }
        return instance;
    }

    /**
     * Each reference is nulled after use, so the listener is called at most once per flow; loadAd
     * creates a fresh worker for the next flow.
     */
    private void releaseResources() {
        if (watchAdDialog != null) {
            watchAdDialog.dismiss();
            watchAdDialog=null;
        }
        if (dismissListener != null) {
            dismissListener.dismiss();
            dismissListener=null;
        }
        if(adWorker!=null){
            adWorker.destroy();
        }
    }

    public interface TransitionDismissListener {
        void dismiss();
    }

    /**
     * On success, builds a GeneralWinningDialogBean from the returned coin count and shows it with
     * the stored adRequest. A null config shows nothing, and on failure the server message is
     * shown as a toast.
     */
    private void grantReward() {
        // 通知后台，广告播放了，去发奖励
        JindouFloatController.getInstance().requestReward(new ICommonRequestListener<JindouFloatConfig>() {
            @Override
            public void onFail(String msg) {
                String debugMsg = StringDecoder.decode("") + msg;
                ToastUtils.makeText(AdContextProvider.getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JindouFloatConfig jindouFloatConfig) {
                if (jindouFloatConfig != null) {
                    //弹出通用金币奖励
                    GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
                    // 奖励个数
                    bean.setReward(jindouFloatConfig.getCoin());
                    // 是否显示更多按钮
                    bean.setIsShowMoreBtn(1);
                    // 更多按钮跳转类型
                    bean.setMoreBtnJumpType(-1);
                    // 更多按钮文字
                    bean.setMoreBtnText(StringDecoder.decode(""));
                    // 流量位
                    bean.setFlowPosition(StringDecoder.decode(""));
                    // 是否展示广告
                    bean.setIsShowAd(1);
                    AdContextProvider.showGeneralWinningDialog(bean,adRequest);
                }
            }
        });
    }
    /**
     * 2000 ms serves both as the minimum spacing between accepted calls and as the tip display
     * time.
     */
    private static final int TIPS_SHOW_TIME = 2 *1000;
    public void showTransitionIfNeed(Context context, VideoAdTransitionBean videoAdTransitionBean, TransitionDismissListener dismissListener) {
        // Calls within 2000 ms of the last accepted one return here, so their dismissListener is
        // never stored or called.
        if(System.currentTimeMillis()-lastShowTime<TIPS_SHOW_TIME){
            return;
        }
        // Set before loading starts, so the delayed show in onAdLoaded counts from this moment.
        lastShowTime=System.currentTimeMillis();
        this.showOnLoad=false;
        this.dismissListener = dismissListener;
        // The dialog and the ad both need an Activity.
        if (context instanceof Activity) {
            watchAdDialog = new WatchAdDelegateDialog(context);
            // With an empty ad id no worker is created, and the flow closes after TIPS_SHOW_TIME.
            if (!TextUtils.isEmpty(videoAdTransitionBean.getAdId())) {
                loadAd((Activity) context,videoAdTransitionBean.getAdRequest());
            }else{
                //没有广告位，延时关闭
                ThreadUtils.runInUIThreadDelayed(dismissRunnable,TIPS_SHOW_TIME);
            }
            // source chooses between the two branches that show the tip dialog and the last
            // branch, which skips the dialog.
            String source = StringDecoder.decode("");
            if (TextUtils.equals(source, StringDecoder.decode(""))) {
                if (TextUtils.isEmpty("")) {
                    videoAdTransitionBean.setTips(StringDecoder.decode(""));
                }
                watchAdDialog.show(videoAdTransitionBean);
            } else if (TextUtils.equals(source, StringDecoder.decode(""))) {
                if (TextUtils.isEmpty("")) {
                    videoAdTransitionBean.setTips(StringDecoder.decode(""));
                }
                watchAdDialog.show(videoAdTransitionBean);
            } else {
                // In this branch the dialog is never shown; any ad appears as soon as it loads.
                if (!TextUtils.isEmpty(videoAdTransitionBean.getAdId())) {
                    //广告加载完成后直接展示
                    showOnLoad = true;
                }else{
                    //没有广告位，直接关闭
                    ThreadUtils.runInUIThreadDelayed(dismissRunnable,0);
                }
            }
        }else{
            //不是 Activity，不能显示，直接关闭
            StringDecoder.decode("");
            StringDecoder.decode("");
            // A non-Activity context closes the flow at once on the UI thread, and
            // releaseResources still calls the dismissListener.
            ThreadUtils.runInUIThreadDelayed(dismissRunnable,0);
        }
    }

}
