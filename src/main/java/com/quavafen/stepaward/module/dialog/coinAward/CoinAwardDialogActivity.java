/*
 * Shows a coin reward dialog with an ad below it. onCreate binds the views, asks
 * CoinAwardDialogPresenter for the reward and loads an ad into adContainer. The reward request and
 * the ad load run independently. The presenter's result arrives through the CoinAwardView methods
 * showCoinCount and showError. Ad events invoke the CoinAwardAd callback objects. The
 * package-private onAdLoaded, onAdShowFailed and onAdClosed show or hide the ad area. The
 * presenter follows the activity's resume, pause and destroy.
 */
package com.quavafen.stepaward.module.dialog.coinAward;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.activity.BaseActivity;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 金币奖励弹窗：向服务器领取金币奖励并展示数量，领取失败展示错误提示；下方展示一条广告（广告位 POSITION）
 */
public class CoinAwardDialogActivity extends BaseActivity implements CoinAwardView {

    public static final String POSITION = "coin_award";

    private CoinAwardDialogPresenter presenter;
    private TextView countView;
    private TextView errorView;
    private ViewGroup adContainer;
    private AdWorker adWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_award_dialog);
        countView = findViewById(R.id.coin_award_tv_count);
        errorView = findViewById(R.id.coin_award_tv_error);
        adContainer = findViewById(R.id.coin_award_ad_container);
        // The close button only finishes the activity; it does not wait for the reward or the ad.
        findViewById(R.id.coin_award_btn_close).setOnClickListener(v -> finish());
        // The presenter is created before requestCoinAward and before onResume, so resume, pause
        // and destroy always find it set.
        presenter = new CoinAwardDialogPresenter(this, this);
        // The reward request and the ad load start together, and neither waits for the other.
        presenter.requestCoinAward();
        loadAd();
    }

    private void loadAd() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        // adWorker is created here, so onDestroy needs onCreate to have reached loadAd.
        adWorker = new AdWorker(this, new SceneAdRequest(POSITION), params);
        adWorker.setAdListener(new IAdListener2() {
            @Override
            public void onAdLoaded() {
                new CoinAwardAdLoadedCallback(CoinAwardDialogActivity.this).invoke();
            }

            // A load failure and a show failure (onAdShowFailed, which IAdListener2 adds) both
            // invoke CoinAwardAdShowFailedCallback.
            @Override
            public void onAdFailed(String message) {
                new CoinAwardAdShowFailedCallback(CoinAwardDialogActivity.this).invoke();
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                new CoinAwardAdShowFailedCallback(CoinAwardDialogActivity.this).invoke();
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdClosed() {
                new CoinAwardAdClosedCallback(CoinAwardDialogActivity.this).invoke();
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
        // The presenter pauses before the activity's own pause, mirroring resume, which runs after
        // super.onResume.
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The ad worker is released before the presenter, and both before super.onDestroy.
        adWorker.destroy();
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showCoinCount(int count) {
        // Fills the coin_award_dialog_count format with count; a count also hides any earlier
        // error.
        countView.setText(getString(R.string.coin_award_dialog_count, count));
        countView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Shows the error view but leaves the count view as it was, so an earlier count stays
        // visible.
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    void onAdLoaded() {
        // The container is made visible before show, so the ad renders into a visible area.
        adContainer.setVisibility(View.VISIBLE);
        adWorker.show(this);
    }

    void onAdShowFailed() {
        // GONE rather than INVISIBLE, so the empty ad area takes no space.
        adContainer.setVisibility(View.GONE);
    }

    void onAdClosed() {
        adContainer.setVisibility(View.GONE);
    }
}
