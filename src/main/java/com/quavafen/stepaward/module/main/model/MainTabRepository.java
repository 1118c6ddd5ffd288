/*
 * Static helpers that each build a request for one path resolved by NetworkUrls.getUrl and run it
 * with the caller's callback; no state is kept, so results and errors reach only that callback.
 */
package com.quavafen.stepaward.module.main.model;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * 主页数据接口：标签、角标数量、新手引导奖励
 */
public class MainTabRepository {

    public static void requestTabs(IResponse<List<MainTabBean>> callback) {
        NetworkRequest.build(NetworkUrls.getUrl("/api/main/tabs")).execute(callback);
    }

    public static void requestBadgeCount(IResponse<Integer> callback) {
        NetworkRequest.build(NetworkUrls.getUrl("/api/main/badge")).execute(callback);
    }

    public static void requestGuideReward(IResponse<GuideRewardInfo> callback) {
        NetworkRequest.build(NetworkUrls.getUrl("/api/main/guide-reward")).execute(callback);
    }
}
