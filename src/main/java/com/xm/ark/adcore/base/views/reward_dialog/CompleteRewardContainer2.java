/*
 * Fills the second-style reward-complete panel from an AdModuleExcitationBean, with a close button
 * and a recommend image. bindData shows the module title, then either the formatted coin and award
 * lines or two one-time text lines carried on the bean. It also loads the quit-banner image when a
 * URL is present. Tapping the image runs openRecommend, which may open the bean's recommend
 * protocol, dismisses the panel, and tracks an event that also carries the quit-banner image name.
 * Close only dismisses.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.graphics.Color;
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
 * 广告有效播放完成样式2
 *
 */
public class CompleteRewardContainer2 extends RewardContainer implements View.OnClickListener {

    private final TextView titleText;
    private final ImageView recImage;
    private final TextView myCoinText;
    private final TextView todayRewardText;
    /**
     * Holds the last non-null bean from bindData, and openRecommend reads the protocol and
     * tracking values from it.
     */
    private AdModuleExcitationBean rewardBean;

    public CompleteRewardContainer2(Context context, ViewGroup parent,
            RewardDialogCallback callback) {
        super(context, parent, callback);
        titleText  = (TextView) findView(R.id.title);
        myCoinText = (TextView) findView(R.id.my_coin);
        todayRewardText = (TextView) findView(R.id.today_reward);
        findView(R.id.close_btn).setOnClickListener(this);
        recImage = (ImageView) findView(R.id.rec_img);
        recImage.setOnClickListener(this);
    }

    /**
     * Unlike the first style, this path does not call onRecommendOpened. With a null callback
     * nothing runs, and with a null bean only dismissal happens.
     */
    private void openRecommend(Context context, String type) {
        if (callback != null) {
            if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                callback.openProtocol(rewardBean.getRecommendProtocol());
            }
            callback.dismiss();
            if (rewardBean != null) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                map.put(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                map.put(StringDecoder.decode(""),
                        StringDecoder.decode(callback.isRewarded() ? ""
                                : ""));
                // The type passed by onClick marks the recommend image as the source of the event.
                map.put(StringDecoder.decode(""), type);
                map.put(StringDecoder.decode(""), rewardBean.getRecommendModuleName());
                map.put(StringDecoder.decode(""), rewardBean.getQuitBannerImgName());
                StatisticsManager.getInstance(context)
                        .trackEvent(StringDecoder.decode(""), map);
            }
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout_2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {
            if (callback != null) {
                callback.dismiss();
            }
        } else if (id == R.id.rec_img) {
            openRecommend(v.getContext(), StringDecoder.decode(""));
        }
        // Auto-tracking runs for every click, including ids that neither branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bindData(AdModuleExcitationBean bean) {
        // A null bean leaves the earlier binding untouched.
        if (bean == null) {
            return;
        }
        rewardBean = bean;

        titleText.setText(String.format(StringDecoder.decode(""), bean.getModuleName()));

        // When the first custom line is set, it takes the place of the formatted coin and award
        // texts. An empty second line then leaves todayRewardText with its previous text.
        if (TextUtils.isEmpty(rewardBean.getTextLine1())) {
            myCoinText.setText(String.format(StringDecoder.decode(""),
                    CoinUnits.getUnitName(), bean.getUserCoin()));
            todayRewardText.setText(String.format(StringDecoder.decode(""), bean.getTotalAward(), CoinUnits.getUnitName()));
        } else {
            myCoinText.setText(rewardBean.getTextLine1());
            myCoinText.setTextColor(Color.WHITE);
            if (!TextUtils.isEmpty(rewardBean.getTextLine2())) {
                todayRewardText.setText(rewardBean.getTextLine2());
            }
            // 用完就清空这两个字段
            rewardBean.setTextLine1("");
            rewardBean.setTextLine2("");
        }

        // With no URL, the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(bean.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(bean.getQuitBannerImgUrl(), recImage, ImageOptionUtils.getDefaultOption());
        }
    }
}
