package com.quavafen.stepaward.module.dialog.coinAward;

import com.quavafen.stepaward.base.activity.BaseView;

public interface CoinAwardView extends BaseView {
    /**
     * 显示奖励的金币数据
     *
     * @param count 显示的数量
     */
    void showCoinCount(int count);

    /**
     * 显示错误信息
     *
     * @param error 错误信息
     */
    void showError(String error);
}
