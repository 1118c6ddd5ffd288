package com.quavafen.stepaward.module.dialog.coinAward;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.activity.BaseActivity;

/**
 * 金币奖励弹窗：向服务器领取金币奖励并展示数量，领取失败展示错误提示
 */
public class CoinAwardDialogActivity extends BaseActivity implements CoinAwardView {

    private CoinAwardDialogPresenter presenter;
    private TextView countView;
    private TextView errorView;
    private View adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_award_dialog);
        countView = findViewById(R.id.coin_award_tv_count);
        errorView = findViewById(R.id.coin_award_tv_error);
        adContainer = findViewById(R.id.coin_award_ad_container);
        findViewById(R.id.coin_award_btn_close).setOnClickListener(v -> finish());
        presenter = new CoinAwardDialogPresenter(this, this);
        presenter.requestCoinAward();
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

    @Override
    public void showCoinCount(int count) {
        countView.setText(getString(R.string.coin_award_dialog_count, count));
        countView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    void onAdLoaded() {
        adContainer.setVisibility(View.VISIBLE);
    }

    void onAdShowFailed() {
        adContainer.setVisibility(View.GONE);
    }

    void onAdClosed() {
        finish();
    }
}
