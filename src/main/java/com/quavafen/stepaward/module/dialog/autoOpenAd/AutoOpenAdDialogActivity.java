/*
 * Hosts a single ad in a full-screen FrameLayout. The ad is loaded in onCreate and shown as soon
 * as it loads, and the activity finishes if loading fails. When the ad closes, the listener
 * invokes an AutoOpenAdDialogCallback; the package-private onAdClosed finishes the activity. The
 * AdWorker lives exactly as long as the activity and is destroyed with it.
 */
package com.quavafen.stepaward.module.dialog.autoOpenAd;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.activity.BaseActivity;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 自动打开的广告弹窗：加载并展示一条广告（广告位 POSITION），广告关闭或加载失败时关闭
 */
public class AutoOpenAdDialogActivity extends BaseActivity {

    public static final String POSITION = "auto_open_ad";

    private AdWorker adWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The new container is both the content view and the banner container given to the
        // AdWorker.
        setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        adWorker = new AdWorker(this, new SceneAdRequest(POSITION), params);
        adWorker.setAdListener(new IAdListener() {
            @Override
            public void onAdLoaded() {
                // Shown from the load callback, so show only runs after loading has completed.
                adWorker.show(AutoOpenAdDialogActivity.this);
            }

            @Override
            public void onAdFailed(String message) {
                // Nothing to show, so the activity closes at once.
                finish();
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdClosed() {
                new AutoOpenAdDialogCallback(AutoOpenAdDialogActivity.this).invoke();
            }

            @Override
            public void onRewardFinish() {
            }
        });
        adWorker.load();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy; adWorker is always set in onCreate, so it is not null
        // here.
        adWorker.destroy();
        super.onDestroy();
    }

    void onAdClosed() {
        finish();
    }
}
