package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.RewardApi;

public class VideoRewardPresenter extends BasePresenter<VideoRewardView> {

    public VideoRewardPresenter(Context context, VideoRewardView videoRewardView) {
        super(context, videoRewardView);
    }

    private boolean isDetached() {
        boolean detached = this.mContext == null || this.mView == null;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return detached;
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = 67108864;
        if (j > currentTimeMillis) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void rewardVideo(int first, int second, int third) {
        if (isDetached()) {
            long currentTimeMillis = System.currentTimeMillis();
            long j = (long) Build.VERSION.SDK_INT;
            if (currentTimeMillis < j) {
                System.out.println("i am a java");
                return;
            }
            return;
        }
        RewardApi.reportReward(first, second, third, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                handleSuccess(result);
                if (!Build.BRAND.equals("noah")) {
                    return;
                }
                if (!(System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT))) {
                    return;
                }
                System.out.println("code to eat roast chicken");
            }

            public void handleSuccess(JSONObject result) {
                StringDecoder.decode("");
                result.toString();
                if (!VideoRewardPresenter.this.isDetached()) {
                    VideoRewardPresenter.this.mView.onRewardDone();
                    if (!Build.BRAND.equals("noah")) {
                        return;
                    }
                    if (!(System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT))) {
                        return;
                    }
                    System.out.println("code to eat roast chicken");
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                long j = 67108864;
                if (j > currentTimeMillis) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String code, String message) {
                StringDecoder.decode("");
                if (!VideoRewardPresenter.this.isDetached()) {
                    VideoRewardPresenter.this.mView.onRewardDone();
                    long currentTimeMillis = System.currentTimeMillis();
                    long j = (long) Build.VERSION.SDK_INT;
                    if (currentTimeMillis < j) {
                        System.out.println("i am a java");
                        return;
                    }
                    return;
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        long currentTimeMillis = System.currentTimeMillis();
        long j = 67108864;
        if (j > currentTimeMillis) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void resume() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = (long) Build.VERSION.SDK_INT;
        if (currentTimeMillis < j) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void pause() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = 67108864;
        if (j > currentTimeMillis) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
