/*
 * Tests bidding prices and autostrategy matching. Bids are reported through BiddingResultReporter,
 * and strategy tables are installed with AdCacheHelper. The global config set in setUp supplies a
 * bidding profit and a ladder differential, and these feed the prices of the first test. The other
 * tests check the raw s2s win price with both at zero, and check how parsed strategy tables are
 * matched by strategy id, bid price, source and ecpm gap.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.AdTestSupport;
import com.xm.ark.adcore.ad.data.AutoStrategyData;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;
import com.xm.ark.adcore.ad.loader.cache.AdCacheHelper;
import com.xm.ark.adcore.ad.loader.config.AdConfigHolder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyMatcher;
import com.xm.ark.adcore.core.AdWorker;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.*;

import unnamed.BiddingResultReporter;

import static com.xm.ark.adcore.AdTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BiddingAndStrategyTest {

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        GlobalConfigBean global = new GlobalConfigBean();
        // The profit of 0.5 only enters the losing price, and the ladder of 5 only caps the
        // winning price in the first test.
        global.biddingProfit = new BigDecimal("0.5");
        global.ladderDifferential = new BigDecimal("5");
        AdConfigHolder.getInstance().update(global);
    }

    private static PositionConfigBean.PositionConfigItem s2s(String adId, double price) {
        PositionConfigBean.PositionConfigItem item = item(adId, "s2s", price, 0, 0, 0);
        item.bidding = true;
        return item;
    }

    /**
     * Reports accumulate, so this helper asserts that exactly one report was added since the count
     * `before` and returns that new report.
     */
    private static BiddingResultReporter.Report lastReport(int before) {
        assertEquals(before + 1, BiddingResultReporter.getReports().size());
        return BiddingResultReporter.getReports().get(before);
    }

    @Test
    public void anS2sLoaderWinsAtTheRunnerUpPlusTheLadderAndLosesAtTheWinnersWholeYuan() {
        // The count is taken first so that the later indexes do not depend on reports made before
        // this test.
        int before = BiddingResultReporter.getReports().size();
        // Strategy "unit-win" has one table from 20 to 40 for s2s, so the 30 bid of position "win"
        // falls inside it.
        AdCacheHelper.setAutoStrategyData(AutoStrategyData.parseFromProtoBuf(AdAutoStrategyProto.AdAutoStrategyResponse.newBuilder()
                .addAutoStrategies(AdAutoStrategyProto.AdAutoStrategy.newBuilder().setAutoStrategyId("unit-win")
                        .addAdAutoStrategyTables(table(20, 40, "s2s")).build()).build()));
        position("win", true, s2s("bid", 30), item("feed", "csj", 20, 0, 0, 0));
        AdWorker winner = AdTestSupport.configuredWorker("win");
        idle();
        BiddingResultReporter.Report won = lastReport(before);
        assertTrue(won.won);
        // Worked example: the runner-up feed is at 20 and the ladder is 5, which gives 25. 30 less
        // a step of one to five cents is at least 29.95, so the minimum is 25, and 25 yuan is 2500
        // cents.
        assertEquals("min(30 - step, 20 + 5) yuan in cents", 2500, won.priceCents);
        AutoStrategyMatcher.AutoStrategyMatch match = winner.getStrategyMatch("win");
        assertEquals(20, match.table.getBidPriceLow());
        assertEquals(30.0, match.price, 0);
        // The match records the bid itself as the price, and the 25 win price as its ecpm limit.
        assertEquals(25.0, match.ecpmLimit, 0);

        // Now the s2s bid of 20 is below the feed at 30.99, so it loses and reports the winner's
        // price.
        position("lose", true, s2s("bid", 20), item("feed", "csj", 30.99, 0, 0, 0));
        AdTestSupport.configuredWorker("lose");
        idle();
        BiddingResultReporter.Report lost = lastReport(before + 1);
        assertFalse(lost.won);
        // Worked example: 30.99 plus the 0.5 profit is 31.49. Taken to whole yuan this is 31, and
        // 31 yuan is 3100 cents.
        assertEquals("30.99 + 0.5 profit, whole yuan, in cents", 3100, lost.priceCents);
    }

    /** The win prices of an s2s bid at own against a winner at the same price, over many draws of the step. */
    private static Set<Integer> winPrices(double own) {
        // The winner is assigned straight into the field, at the same price as the bid, so only
        // the random step separates the two prices.
        S2sBiddingLoader loader = (S2sBiddingLoader) AdTestSupport.loader(null, s2s("x", own));
        loader.winnerLoader = AdTestSupport.loader(null, item("y", "csj", own, 0, 0, 0));
        Set<Integer> prices = new TreeSet<>();
        // With 200 draws, all five step values are all but certain to appear in the set.
        for (int i = 0; i < 200; i++) {
            prices.add(loader.calculateWinPrice());
        }
        return prices;
    }

    @Test
    public void theWinPriceIsOwnLessOneToFiveExactCentsAndNeverNegative() {
        // A fresh GlobalConfigBean replaces the profit and ladder from setUp, so only the step
        // acts on the price.
        AdConfigHolder.getInstance().update(new GlobalConfigBean());
        assertEquals(new TreeSet<>(Arrays.asList(52, 53, 54, 55, 56)), winPrices(0.57));
        // 19.99 becomes exactly 1999 cents before the step is taken off. A floating-point product
        // such as 1998.999… would instead shift the set down by one.
        assertEquals(new TreeSet<>(Arrays.asList(1994, 1995, 1996, 1997, 1998)), winPrices(19.99));
        assertEquals(new TreeSet<>(Arrays.asList(2995, 2996, 2997, 2998, 2999)), winPrices(30));
        S2sBiddingLoader loader = (S2sBiddingLoader) AdTestSupport.loader(null, s2s("x", 30));
        loader.winnerLoader = AdTestSupport.loader(null, item("z", "csj", -10, 0, 0, 0));
        // A winner at -10 gives 0 rather than a negative price.
        assertEquals(0, loader.calculateWinPrice());
    }

    private static AdAutoStrategyProto.AdAutoStrategyTable table(long low, long high, String... platforms) {
        // Every table built here has abscissa 1 and one detail, with an ecpm gap of 0 to 5,
        // ordinate 2 and probability 0.5.
        AdAutoStrategyProto.AdAutoStrategyTable.Builder table = AdAutoStrategyProto.AdAutoStrategyTable.newBuilder()
                .setAbscissa(1).setBidPriceLow(low).setBidPriceHigh(high)
                .addAutoStrategyDetails(AdAutoStrategyProto.AdAutoStrategyDetail.newBuilder()
                        .setEcpmGapLow(0).setEcpmGapHigh(5).setOrdinate(2).setProbability(0.5).build());
        for (String platform : platforms) {
            table.addAdPlatforms(platform);
        }
        return table.build();
    }

    @Test
    public void strategiesParseFromTheProtobufAndMatchByPriceRangeAndSource() {
        // Strategy "s1" has a csj table from 10 to 20 and a table from 20 to 40 with the empty
        // platform name. Strategy "empty" has no tables.
        AdAutoStrategyProto.AdAutoStrategyResponse response = AdAutoStrategyProto.AdAutoStrategyResponse.newBuilder()
                .addAutoStrategies(AdAutoStrategyProto.AdAutoStrategy.newBuilder().setAutoStrategyId("s1")
                        .addAdAutoStrategyTables(table(10, 20, "csj"))
                        .addAdAutoStrategyTables(table(20, 40, ""))
                        .build())
                .addAutoStrategies(AdAutoStrategyProto.AdAutoStrategy.newBuilder().setAutoStrategyId("empty").build())
                .build();
        AutoStrategyData data = AutoStrategyData.parseFromProtoBuf(response);
        assertEquals(2, data.getAutoStrategies().size());
        AutoStrategyData.AutoStrategyTable first = data.getAutoStrategies().get(0).getAdAutoStrategyTables().get(0);
        assertEquals(20, first.getBidPriceHigh());
        assertEquals(0.5, first.getAutoStrategyDetails().get(0).getProbability(), 0);
        assertNull("an empty list becomes null", data.getAutoStrategies().get(1).getAdAutoStrategyTables());
        AdCacheHelper.setAutoStrategyData(data);

        assertTrue(AutoStrategyMatcher.hasStrategy("s1"));
        assertFalse(AutoStrategyMatcher.hasStrategy("s2"));
        // Price ranges include their low end and exclude their high end, so 10 matches the 10–20
        // table. Because csj is named by a table, it does not fall back to the empty-platform
        // table at 20.
        assertEquals(10, AutoStrategyMatcher.findMatch("s1", 10, "csj").table.getBidPriceLow());
        assertNull("the high end is out of range", AutoStrategyMatcher.findMatch("s1", 20, "csj"));
        assertEquals("a source of no table matches the default platform's", 20,
                AutoStrategyMatcher.findMatch("s1", 20, "gdt").table.getBidPriceLow());
        assertNull(AutoStrategyMatcher.findMatch("s2", 15, "csj"));
        // Unlike findMatch, getOrCreateMatch returns a match object for an unknown strategy, with
        // a null table.
        assertNull(AutoStrategyMatcher.getOrCreateMatch("s2", 15, "csj").table);

        AutoStrategyMatcher.AutoStrategyMatch match = AutoStrategyMatcher.findMatch("s1", 12, "csj");
        // The match was made at 12. The results fit a gap measured from that price: 12 and 16.9
        // give gaps of 0 and 4.9 inside 0 to 5, while 17 reaches the excluded upper end and -1
        // lies below the range.
        assertEquals(2, AutoStrategyMatcher.findMatchingDetail(12, match).getOrdinate());
        assertEquals(2, AutoStrategyMatcher.findMatchingDetail(16.9, match).getOrdinate());
        assertNull(AutoStrategyMatcher.findMatchingDetail(17, match));
        assertNull(AutoStrategyMatcher.findMatchingDetail(-1, match));
    }
}
