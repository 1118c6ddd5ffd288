/*
 * Splash ad screen: onCreate runs its start task, builds an AdWorker for the splash position, sets
 * its listener and then loads it, showing the ad as soon as loading finishes. Listener events are
 * passed to LaunchAdShowTask and LaunchAdHideTask along with this activity and a flag. onAdHide
 * clears the ad-showing flag in LaunchState and calls openMain, which clears the launching flag,
 * starts MainActivity and finishes. The worker is destroyed in onDestroy.
 */
package com.quavafen.stepaward.module.lauch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import unnamed.LaunchState;

/**
 * 开屏广告页：通过 AdWorker 加载并展示开屏广告，广告关闭或失败后进入主页
 */
public class LaunchAdActivity extends Activity {

    /** 开屏广告位 */
    public static final String SPLASH_POSITION = "splash";

    private AdWorker adWorker;
    /**
     * Guards openMain so MainActivity starts at most once, even if a hide is reported more than
     * once.
     */
    private boolean mainOpened;

    /** 开屏广告开始：广告占据屏幕直到隐藏 */
    public static void onAdStart() {
        LaunchState.setAdShowing(true);
    }

    /** 广告展示；shown 为广告是否展示成功 */
    void onAdShow(boolean shown) {
        LaunchState.setAdShowing(shown);
    }

    /** 广告隐藏（closed：用户关闭，否则失败）：继续启动，进入主页 */
    void onAdHide(boolean closed) {
        LaunchState.setAdShowing(false);
        openMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        LaunchAdStartTask.INSTANCE.invoke();
        adWorker = new AdWorker(this, new SceneAdRequest(SPLASH_POSITION));
        adWorker.setAdListener(new IAdListener() {
            @Override
            public void onAdLoaded() {
                // Showing happens only after a successful load; a failed load skips showing and
                // goes straight to the hide path with closed set to false.
                adWorker.show(LaunchAdActivity.this);
            }

            @Override
            public void onAdFailed(String message) {
                new LaunchAdHideTask(LaunchAdActivity.this, false).invoke();
            }

            @Override
            public void onAdShowed() {
                new LaunchAdShowTask(LaunchAdActivity.this, true).invoke();
            }

            @Override
            public void onAdClosed() {
                // A user close takes the same hide path as a failure, with closed set to true.
                new LaunchAdHideTask(LaunchAdActivity.this, true).invoke();
            }

            @Override
            public void onRewardFinish() {
            }
        });
        adWorker.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adWorker.destroy();
    }

    private void openMain() {
        if (mainOpened) {
            return;
        }
        mainOpened = true;
        // Clears the launching flag that LaunchActivity.onLaunchStart raised, before the main page
        // starts.
        LaunchState.setLaunching(false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
