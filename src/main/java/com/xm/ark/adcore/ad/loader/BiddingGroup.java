package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.loader.manager.AutoStrategyMatcher;

import java.util.List;

/**
 * A layer whose sources bid: all load at once; when each has answered, the best price wins and the
 * others lose against it.
 */
public class BiddingGroup extends StratifyShowGroup {

    AutoStrategyMatcher.AutoStrategyMatch matchResult;

    public BiddingGroup(AdGroupParams params) {
        super(params);
        bidding = true;
        parallel = true;
    }

    @Override
    protected void onLoaderLoaded(AdLoader loader) {
        settleIfDone();
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        if (!settleIfDone()) {
            super.onLoaderFailed(loader);
        }
    }

    /** Once every source has answered: the winner wins against the runner-up, the others lose. */
    private boolean settleIfDone() {
        List<AdLoader> loaders = chain();
        for (AdLoader loader : loaders) {
            if (!loader.mHasLoadResult) {
                return false;
            }
        }
        AdLoader winner = pickBestLoader(loaders);
        if (winner == null) {
            return false;
        }
        List<AdLoader> others = chain();
        others.remove(winner);
        AdLoader runnerUp = pickBestLoader(others);
        winner.biddingECPMWin(runnerUp);
        for (AdLoader loser : others) {
            if (loser.loadSucceed) {
                loser.biddingECPMLoss(winner);
            }
        }
        super.onLoaderLoaded(winner);
        return true;
    }

    public AutoStrategyMatcher.AutoStrategyMatch getMatchResult() {
        return matchResult;
    }
}
