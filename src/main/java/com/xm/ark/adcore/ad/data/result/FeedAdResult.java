package com.xm.ark.adcore.ad.data.result;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;

/**
 * A loaded feed ad of the bytedance network, ready to be put on screen for its loader.
 */
public class FeedAdResult {

    private final TTFeedAd feedAd;
    private final IAdListener adListener;

    public FeedAdResult(TTFeedAd feedAd, IAdListener adListener, AdLoader loader) {
        this.feedAd = feedAd;
        this.adListener = adListener;
    }

    /** Puts the ad in the container; its listener hears it shown, its reward earned, and closed. */
    public void render(ViewGroup container) {
        feedAd.registerViewForInteraction(container, new TTFeedAd.AdInteractionListener() {
            @Override
            public void onAdShow(TTFeedAd ad) {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdComplete(TTFeedAd ad) {
                if (adListener != null) {
                    adListener.onRewardFinish();
                }
            }

            @Override
            public void onAdClose(TTFeedAd ad) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
