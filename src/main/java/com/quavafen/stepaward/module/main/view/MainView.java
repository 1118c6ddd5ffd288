/*
 * Callbacks MainPresenter uses to drive the main page; MainActivity implements them.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * 主页 View
 */
public interface MainView {

    /** 审核或限制模式 */
    void onRestrictedMode();

    /** 正常模式 */
    void onNormalMode();

    /** 开始新手引导 */
    void onGuideRewardStart();

    /** 展示浮窗及其次数 */
    void showFloatWindowWithTimes(int times);

    /**
     * In MainActivity, hiding uses GONE, so the hidden window takes no layout space.
     */
    void setFloatWindowVisible(boolean visible);

    /** 展示标签 */
    void showTabs(List<MainTabBean> tabs, boolean hasTabs);
}
