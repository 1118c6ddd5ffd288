/*
 * Fills a reward-complete panel from an AdModuleExcitationBean and handles its buttons. bindData
 * keeps the bean, writes the total award, the user's coin total and the module name into formatted
 * texts, and loads the recommend banner. Continue, close, earn-more and the banner all dismiss
 * through the callback. Earn-more and the banner go through openRecommend, which can also open the
 * recommend protocol and reports the recommend as opened. Continue and the recommend paths send a
 * statistics event built from the stored bean, so they track nothing until bindData has received a
 * bean.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.CoinUnits;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告有效播放完成。提示是否继续播放
 *
 */
public class CompleteRewardContainer extends RewardContainer implements View.OnClickListener {

    private final TextView totalAwardCoinText;
    private final ImageView banner;
    /**
     * Holds the last bean passed to bindData, and stays null until then. While it is null, the
     * click handlers skip both tracking and the protocol.
     */
    private AdModuleExcitationBean rewardBean;
    private final TextView totalCoinText;
    private final TextView titleText;

    /**
     * The views are looked up through findView and get this container as their click listener, so
     * every button click arrives in onClick.
     */
    public CompleteRewardContainer(Context context, ViewGroup parent,
            RewardDialogCallback callback) {
        super(context, parent, callback);
        totalAwardCoinText = (TextView) findView(R.id.total_award_coin_tv);
        totalCoinText = (TextView) findView(R.id.total_coin_tv);
        banner = (ImageView) findView(R.id.banner);
        banner.setOnClickListener(this);
        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleText = (TextView) findView(R.id.title);
    }

    /**
     * The protocol is opened only when the bean has a non-empty one, but dismissal and
     * onRecommendOpened happen even without it. The type argument records in the event which
     * control was clicked. With a null callback nothing runs.
     */
    private void openRecommend(Context context, String type) {
        if (callback != null) {
            if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                callback.openProtocol(rewardBean.getRecommendProtocol());
            }
            callback.dismiss();
            callback.onRecommendOpened();
            if (rewardBean != null) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                map.put(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                // The value chosen depends on whether the callback reports the reward as granted.
                map.put(StringDecoder.decode(""),
                        StringDecoder.decode(callback.isRewarded() ? ""
                                : ""));
                map.put(StringDecoder.decode(""), type);
                map.put(StringDecoder.decode(""), rewardBean.getRecommendModuleName());
                StatisticsManager.getInstance(context)
                        .trackEvent(StringDecoder.decode(""), map);
            }
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each of the four ids gets its own branch, and any other id only reaches the auto-track
        // call at the end.
        int id = v.getId();
        if (id == R.id.continue_btn) {
            if (callback != null) {
                callback.dismiss();
                if (rewardBean != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put(StringDecoder.decode(""),
                            rewardBean.getModuleName());
                    map.put(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    map.put(StringDecoder.decode(""),
                            StringDecoder.decode(callback.isRewarded()
                                    ? "" : ""));
                    map.put(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    StatisticsManager.getInstance(v.getContext())
                            .trackEvent(StringDecoder.decode(""), map);
                }
            }
        } else if (id == R.id.earn_more_btn) {
            // Earn-more and the banner share openRecommend and differ only in the type value they
            // pass.
            openRecommend(v.getContext(), StringDecoder.decode(""));
        } else if (id == R.id.banner) {
            openRecommend(v.getContext(), StringDecoder.decode(""));
        } else if (id == R.id.close_btn) {
            if (callback != null) {
                callback.dismiss();
            }
        }
        // This runs for every click, after the branch handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bindData(AdModuleExcitationBean bean) {
        // A null bean is ignored, which leaves the previous texts and the stored bean in place.
        if (bean == null) {
            return;
        }
        rewardBean = bean;
        if (totalAwardCoinText != null) {
            totalAwardCoinText
                    .setText(
                            String.format(StringDecoder.decode(""),
                                    bean.getTotalAward(), CoinUnits
                                            .getUnitName()));
        }
        if (banner != null) {
            ImageLoader.getInstance()
                    .displayImage(bean.getRecommendModuleBanner(), banner,
                            ImageOptionUtils.getDefaultOption());
        }
        if (totalCoinText != null) {
            totalCoinText
                    .setText(String.format(StringDecoder.decode(""),
                            CoinUnits.getUnitName(), bean.getUserCoin()));
        }
        titleText.setText(
                String.format(StringDecoder.decode(""),
                        rewardBean != null ? rewardBean.getModuleName() : ""));
    }
}
