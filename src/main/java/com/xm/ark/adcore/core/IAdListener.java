package com.xm.ark.adcore.core;

/**
 * What an {@link AdWorker} tells its user: the ad loaded or failed to load, was shown, closed,
 * and its reward earned.
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String message);

    void onAdShowed();

    void onAdClosed();

    void onRewardFinish();
}
