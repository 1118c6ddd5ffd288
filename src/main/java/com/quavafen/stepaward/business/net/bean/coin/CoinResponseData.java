/*
 * Bean holding the coin count of one reward, which is 0 until set.
 */
package com.quavafen.stepaward.business.net.bean.coin;

/**
 * 金币奖励：本次奖励的金币数
 */
public class CoinResponseData {

    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}
