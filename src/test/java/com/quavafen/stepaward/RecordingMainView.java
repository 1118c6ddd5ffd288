/*
 * Lets MainPresenter be built in tests with a view whose six callbacks all do nothing; StartTest
 * subclasses it anonymously to flag onGuideRewardStart.
 */
package com.quavafen.stepaward;

import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;

import java.util.List;

/** A MainView that does nothing; tests override what they watch. */
class RecordingMainView implements MainView {

    @Override
    public void onRestrictedMode() {
    }

    @Override
    public void onNormalMode() {
    }

    @Override
    public void onGuideRewardStart() {
    }

    @Override
    public void showFloatWindowWithTimes(int times) {
    }

    @Override
    public void setFloatWindowVisible(boolean visible) {
    }

    @Override
    public void showTabs(List<MainTabBean> tabs, boolean hasTabs) {
    }
}
