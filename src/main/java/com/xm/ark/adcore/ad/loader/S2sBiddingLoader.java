/*
 * Base class for loaders whose price comes from a server-to-server bid. startS2sBidding starts
 * timing and calls the subclass's requestS2sAd. The subclass then passes the result to
 * onS2sPriceReceived, which stores the tokens and price, sets this source's ECPM and signals price
 * success. When the auction settles, biddingECPMWin or biddingECPMLoss (each after its super call,
 * and only in bidding mode) switches the load-mode flags and computes a cent price. Each then
 * calls the subclass hook onBidWin or onBidLoss, and reports the result only when the matching
 * token is non-empty.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigHolder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.BiddingResultReporter;

public abstract class S2sBiddingLoader extends AdLoader {

    /**
     * s2s bid的请求token
     */
    protected String s2sBidToken;

    /**
     * 竞胜时上报使用的token
     */
    protected String s2sWinToken;

    /**
     * 竞败时上报使用的token
     */
    protected String lossStatToken;

    /**
     * s2s bid请求获取的价格
     */
    protected Double s2sPrice;
    /**
     * 当前加载器竞败时的价格（分）
     */
    protected int lossPriceCents;

    /**
     * 当前加载器竞赢时的成交价（分）
     */
    protected int winPriceCents;

    /**
     * 竞败时传入的加载器
     */
    protected AdLoader topLoader;
    /**
     * 竞赢时传入的加载器
     */
    protected AdLoader winnerLoader;

    /**
     * 标识是否竞赢
     */
    @Deprecated
    protected boolean biddingWon;

    public S2sBiddingLoader(Context ctx,
            AdSource adSource,
            PositionConfigBean.PositionConfigItem adPositionItem,
            IAdListener adWorkerAdListener,
            AdWorkerParams adWorkerParams,
            String realAdSourceType) {
        super(ctx, adSource, adPositionItem, adWorkerAdListener, adWorkerParams, realAdSourceType);
    }

    /**
     * 将价格加上配置的差额后舍去小数位，再转换为分
     */
    protected int toCents(double price) {
        // The profit is added and the fraction of a yuan is cut before converting, so the result
        // is always a multiple of 100. Example: price 12.34 with profit 0.5 gives 12.84, which
        // truncates to 12 and becomes 1200. RoundingMode.DOWN truncates toward zero for negative
        // sums too.
        BigDecimal profit = AdConfigHolder.getInstance().getBiddingProfit();
        return BigDecimal.valueOf(price)
                .add(profit)
                .setScale(0, RoundingMode.DOWN) // 舍去小数位
                .multiply(BigDecimal.valueOf(100L))// 元 --》 分
                .intValue();
    }


    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        super.biddingECPMLoss(loser);
        if (isBiddingMode()) {
            biddingWon = false;
            // Mirrors biddingECPMWin, which adds 4 and removes 8.
            addLoadMode(8);
            removeLoadMode(4);


            topLoader = loser;
            // 加载器的EcpmByProperty带有小数，单位元，需要转换为分
            lossPriceCents = toCents(loser.getEcpmByProperty());
            String s = StringDecoder.decode("")
                    + topLoader.getEcpmByProperty()
                    + StringDecoder.decode("") + lossPriceCents
                    + StringDecoder.decode("");
            String s1 = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + lossPriceCents + StringDecoder.decode("");

            //竞败通知
            onBidLoss();
            String s2 = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("")
                    + lossPriceCents;

            // The load-fail stat is sent unless config says to skip it on bidding loss.
            if(!AdConfigHolder.getInstance().isSkipLossFailStat()) {
                //上报加载失败
                loadFailStat(StringDecoder.decode(""));
            }

            // Reported only if the bid response supplied a loss token.
            if (!TextUtils.isEmpty(lossStatToken)) {
                BiddingResultReporter.reportResult(mStatisticsAdBean, false, lossPriceCents);
            }

        }
    }

    @Override
    protected void biddingECPMWin(AdLoader winner) {
        super.biddingECPMWin(winner);
        if (isBiddingMode()) {
            biddingWon = true;
            addLoadMode(4);
            removeLoadMode(8);
            winnerLoader = winner;
            // Must run after winnerLoader is assigned, because calculateWinPrice uses it as the
            // reference price.
            winPriceCents = calculateWinPrice();

            String s = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + winPriceCents + StringDecoder.decode("");
            // 竞胜通知
            onBidWin();
            String s1 = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("")
                    + winPriceCents;

            // Reported only if the bid response supplied a win token.
            if (!TextUtils.isEmpty(s2sWinToken)) {
                BiddingResultReporter.reportResult(mStatisticsAdBean, true, winPriceCents);
            }

        }
    }

    protected int calculateWinPrice() {
        BigDecimal ladderDifferential = AdConfigHolder.getInstance().getLadderDifferential();
        // Math.random is in [0, 1), so this is a whole number from 1 to 5. BigDecimal.valueOf(n,
        // 2) below turns it into 0.01 to 0.05.
        double randomMultiplier = Math.floor(Math.random() * 5 + 1);

        double winAdECPM;// 基准的成交价
        // Example: own ECPM 10.00 with offset 0.03 gives 9.97. Winner ECPM 9.50 plus a ladder
        // differential of 0.20 gives 9.70. The smaller value, 9.70, becomes 970 cents, and
        // intValue drops any fraction of a cent.
        if (winnerLoader != null) {
            // 有竞赢时传入的加载器,以其出价为基准
            winAdECPM = winnerLoader.getEcpmByProperty();
        } else {
            // 否则以本身的出价为基准
            winAdECPM = getEcpmByProperty();
        }
        //   当前广告的出价 - 随机偏移(1-5)x0.01 与 基准价格 + 阶梯差价 之间取小值
        int priceCents = BigDecimal.valueOf(getEcpmByProperty())
                .subtract(BigDecimal.valueOf((long) randomMultiplier, 2))
                .min(BigDecimal.valueOf(winAdECPM).add(ladderDifferential))
                .multiply(BigDecimal.valueOf(100)) // 元 -> 分(小数点向右边移动2位)
                .intValue();

        // Clamps a negative result to zero. For example, an own ECPM of 0.02 minus 0.05 gives -3
        // cents, which is returned as 0.
        return Math.max(0, priceCents);
    }


    /**
     * s2s bid请求获取到价格的回调
     */
    protected void onS2sPriceReceived(
            String s2sBidToken,
            Double s2sPrice,
            String s2sWinToken,
            String lossStatToken) {
        // The tokens are stored before success is signalled, so later win/loss handling can check
        // them.
        this.s2sBidToken = s2sBidToken;
        this.s2sPrice = s2sPrice;
        this.s2sWinToken = s2sWinToken;
        this.lossStatToken = lossStatToken;

        // The bid price becomes this source's ECPM, and the load timeout handler is reset once the
        // price arrives.
        setCurADSourceEcpmPrice(s2sPrice);
        resetLoadAdTimeOutHandler();

        // Recorded with uptimeMillis, which does not count deep sleep.
        mStatisticsAdBean.setS2sRequestPriceTime(SystemClock.uptimeMillis());
        String s = StringDecoder.decode("") + getSource().getSourceType()
                + StringDecoder.decode("") + positionId + StringDecoder.decode("") + s2sPrice;
        biddingS2SGetPriceSuccess();
    }

    /***
     * 开始s2s竞价，开始计时，并开始请求竞价
     */
    protected void startS2sBidding() {
        String s = StringDecoder.decode("") + getSource().getSourceType()
                + StringDecoder.decode("") + positionId + StringDecoder.decode("");
        // Timing starts before the request, so the measured time includes the price request
        // itself.
        startCountTime();
        requestS2sAd();
    }

    /**
     * 请求s2s价格
     */
    protected abstract void requestS2sAd();

    /**
     * 当前加载器竞赢时的回调
     */
    protected abstract void onBidWin();

    /**
     * 当前加载器竞败时的回调
     */
    protected abstract void onBidLoss();

    /**
     * 当前加载器是否为s2s竞价模式
     */
    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
