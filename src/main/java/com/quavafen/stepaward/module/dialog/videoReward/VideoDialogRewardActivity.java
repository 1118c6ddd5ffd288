/*
 * Plays one rewarded video and reports the reward only if the video was actually shown. The ad is
 * loaded in onCreate and shown once it has loaded. When the video shows, the listener invokes
 * VideoRewardShowTask; on a load failure or a close it invokes VideoRewardDismissTask.
 * onRewardShow records the showing. onRewardDismiss either finishes at once or asks
 * VideoRewardPresenter to report the three intent values, and onRewardDone then finishes.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.activity.BaseActivity;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 激励视频奖励弹窗：展示激励视频（广告位 POSITION），视频展示过并关闭后向服务器上报奖励
 * （EXTRA_FIRST / EXTRA_SECOND / EXTRA_THIRD），上报完成后关闭；视频没能展示时直接关闭
 */
public class VideoDialogRewardActivity extends BaseActivity implements VideoRewardView {

    public static final String EXTRA_FIRST = "first";
    public static final String EXTRA_SECOND = "second";
    public static final String EXTRA_THIRD = "third";
    public static final String POSITION = "video_reward";

    private VideoRewardPresenter presenter;
    /**
     * False until onRewardShow runs; it separates a close after a real showing from a load
     * failure, which share the dismiss path.
     */
    private boolean rewardShown;
    private AdWorker adWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new VideoRewardPresenter(this, this);
        FrameLayout container = new FrameLayout(this);
        // The container is both the content view and the ad's banner container.
        setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        adWorker = new AdWorker(this, new SceneAdRequest(POSITION), params);
        adWorker.setAdListener(new IAdListener() {
            @Override
            public void onAdLoaded() {
                // The video is shown as soon as it loads.
                adWorker.show(VideoDialogRewardActivity.this);
            }

            @Override
            public void onAdFailed(String message) {
                new VideoRewardDismissTask(VideoDialogRewardActivity.this).invoke();
            }

            @Override
            public void onAdShowed() {
                new VideoRewardShowTask(VideoDialogRewardActivity.this).invoke();
            }

            @Override
            public void onAdClosed() {
                new VideoRewardDismissTask(VideoDialogRewardActivity.this).invoke();
            }

            @Override
            public void onRewardFinish() {
            }
        });
        adWorker.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Released before the presenter and before super.onDestroy; both are set in onCreate.
        adWorker.destroy();
        presenter.destroy();
        super.onDestroy();
    }

    void onRewardShow() {
        rewardShown = true;
    }

    void onRewardDismiss() {
        // The video was never shown, for example because it failed to load, so the activity closes
        // without reporting.
        if (!rewardShown) {
            finish();
            return;
        }
        // Missing extras default to 0, so an intent without EXTRA_SECOND reports (first, 0,
        // third). The activity stays open until onRewardDone runs.
        presenter.rewardVideo(getIntent().getIntExtra(EXTRA_FIRST, 0), getIntent().getIntExtra(EXTRA_SECOND, 0),
                getIntent().getIntExtra(EXTRA_THIRD, 0));
    }

    @Override
    public void onRewardDone() {
        // The only point where the activity finishes after a reward report.
        finish();
    }
}
