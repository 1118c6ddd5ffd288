package com.quavafen.stepaward.module.dialog.videoReward;

import android.os.Bundle;

import com.quavafen.stepaward.base.activity.BaseActivity;

/**
 * 激励视频奖励弹窗：视频看完关闭后向服务器上报奖励（EXTRA_FIRST / EXTRA_SECOND / EXTRA_THIRD），上报完成后关闭
 */
public class VideoDialogRewardActivity extends BaseActivity implements VideoRewardView {

    public static final String EXTRA_FIRST = "first";
    public static final String EXTRA_SECOND = "second";
    public static final String EXTRA_THIRD = "third";

    private VideoRewardPresenter presenter;
    private boolean rewardShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new VideoRewardPresenter(this, this);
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
        presenter.destroy();
        super.onDestroy();
    }

    void onRewardShow() {
        rewardShown = true;
    }

    void onRewardDismiss() {
        if (!rewardShown) {
            finish();
            return;
        }
        presenter.rewardVideo(getIntent().getIntExtra(EXTRA_FIRST, 0), getIntent().getIntExtra(EXTRA_SECOND, 0),
                getIntent().getIntExtra(EXTRA_THIRD, 0));
    }

    @Override
    public void onRewardDone() {
        finish();
    }
}
