/*
 * Runs a server-to-server bid for a bytedance feed ad. loadAd starts the bid, and requestS2sAd
 * gets the SDK's bidding token and reports the configured ecpm as its price on the UI thread.
 * onBidWin loads the ad with the token as its bid. A show asked for before the ad arrives is
 * remembered and rendered when the load returns.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.FeedAdResult;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.List;

/**
 * The bytedance network's feed ad bought by a server-to-server bid: the bid asks with the network's
 * bidding token and gets the source's configured price; only the winner loads its ad, with the bid.
 */
public class TtS2sBiddingLoader extends S2sBiddingLoader {

    /**
     * Set by doShow when no ad has loaded yet, and cleared once the load callback renders it.
     */
    private boolean showPending;

    public TtS2sBiddingLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                              IAdListener listener, AdWorkerParams params, String realAdSourceType) {
        super(context, adSource, item, listener, params, realAdSourceType);
    }

    /**
     * Builds a fresh slot on each call, asking for one ad with 640x320 images and the reward
     * callback's user id and extra data. The token request and the winning load both use it.
     */
    private AdSlot.Builder slot() {
        return new AdSlot.Builder().setCodeId(positionId).setAdCount(1).setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid()).setMediaExtra(makeRewardCallbackExtraData());
    }

    @Override
    protected void loadAd() {
        startS2sBidding();
    }

    @Override
    protected void requestS2sAd() {
        String token = TTAdSdk.getAdManager().getBiddingToken(slot().build(), false, 5);
        // The price is the source's configured ecpm rather than one from the network. The win and
        // loss notices are the token prefixed with "win:" or "loss:".
        ThreadUtils.runInUIThread(() -> onS2sPriceReceived(token, positionConfigItem.ecpm, "win:" + token, "loss:" + token));
    }

    @Override
    protected void onBidWin() {
        bidResponse = s2sBidToken;
        // withBid has the SDK load the ad the bid bought.
        getTTAdNative().loadFeedAd(slot().withBid(bidResponse).build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load hands on to the next loader before the failure is counted.
                loadNext();
                loadFailStat(code + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Only the first ad of the list is kept.
                nativeAdData = new FeedAdResult(ads.get(0), adListener, TtS2sBiddingLoader.this);
                if (showPending) {
                    showPending = false;
                    renderNativeView();
                }
            }
        });
    }

    @Override
    protected void onBidLoss() {
    }

    @Override
    protected void doShow(Activity activity) {
        // With no ad yet, the show waits until onFeedAdLoad renders it.
        if (nativeAdData == null) {
            showPending = true;
            return;
        }
        renderNativeView();
    }
}
