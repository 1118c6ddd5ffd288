/*
 * Reports a finished reward video through RewardApi and tells the attached VideoRewardView the
 * step is done. The view is told on success and on failure alike. The isDetached check guards
 * every view call, so a response that arrives after the context or view is gone is dropped.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.RewardApi;

public class VideoRewardPresenter extends BasePresenter<VideoRewardView> {

    public VideoRewardPresenter(Context context, VideoRewardView videoRewardView) {
        super(context, videoRewardView);
    }

    /**
     * True when the context or view inherited from BasePresenter is null. It is checked before the
     * request and again inside each callback, because the view may go away while the request is in
     * flight.
     */
    private boolean isDetached() {
        return this.mContext == null || this.mView == null;
    }

    @Override
    public void destroy() {
    }

    public void rewardVideo(int first, int second, int third) {
        if (isDetached()) {
            return;
        }
        RewardApi.reportReward(first, second, third, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                handleSuccess(result);
            }

            public void handleSuccess(JSONObject result) {
                StringDecoder.decode("");
                result.toString();
                if (!VideoRewardPresenter.this.isDetached()) {
                    VideoRewardPresenter.this.mView.onRewardDone();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                StringDecoder.decode("");
                if (!VideoRewardPresenter.this.isDetached()) {
                    VideoRewardPresenter.this.mView.onRewardDone();
                }
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}
