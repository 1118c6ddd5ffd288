package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.loader.manager.AutoStrategyMatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * Once every source has answered: the strategy matches of the sources' prices go to the worker,
     * the winner wins against the runner-up and the others lose against the winner.
     */
    private boolean settleIfDone() {
        List<AdLoader> loaders = chain();
        for (AdLoader loader : loaders) {
            if (!loader.mHasLoadResult) {
                return false;
            }
        }
        Map<String, Double> ecpmMap = new HashMap<>();
        for (AdLoader loader : loaders) {
            String source = loader.getSource().getSourceType();
            double ecpm = loader.loadSucceed ? loader.getEcpm() : -1;
            Double known = ecpmMap.get(source);
            ecpmMap.put(source, known == null ? ecpm : Math.max(known, ecpm));
        }
        computeResults(ecpmMap, this);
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
}
