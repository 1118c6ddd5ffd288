/*
 * Converts a protobuf auto-bidding strategy response into plain Lombok data objects and formats
 * the strategy ids into a string. parseFromProtoBuf is the entry point: it builds one AutoStrategy
 * per proto strategy and delegates each strategy's tables to parseTables, which delegates each
 * table's detail rows to parseDetails. Each strategy is thus a list of tables, each table holds a
 * price range with detail rows and a platform list, and each row holds an ecpm gap range and a
 * probability.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.AdAutoStrategy;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.AdAutoStrategyDetail;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.AdAutoStrategyResponse;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto.AdAutoStrategyTable;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * <p>类描述： 自动竞价策略</p>
 */
@Data
public class AutoStrategyData {

    /**
     * 竞价策略列表
     */
    private ArrayList<AutoStrategy> autoStrategies;

    /**
     * Overrides the Lombok toString and wraps the strategy list's own toString between two decoded
     * literals.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + getAutoStrategies() + StringDecoder.decode("");
    }

    /**
     * 格式化所有的策略id；格式：长度 + {id} + ...
     */
    public String formatIds() {
        StringBuffer buffer = new StringBuffer();
        // A null list counts as 0 strategies, so formatIds never throws on a fresh or unparsed
        // instance.
        int length = autoStrategies != null ? autoStrategies.size() : 0;
        buffer.append(StringDecoder.decode(""));
        buffer.append(length);
        buffer.append(StringDecoder.decode(""));
        // With no strategies, only the count and the literals around it are written, so the output
        // is never empty. For two strategies with ids "a" and "b", the count 2 comes first, then
        // the opening literal, then each id followed by the separator, then the closing literal.
        if (length > 0) {
            buffer.append(StringDecoder.decode(""));
            for (AutoStrategy strategy : autoStrategies) {
                buffer.append(strategy.autoStrategyId);
                buffer.append(StringDecoder.decode(""));
            }
            buffer.append(StringDecoder.decode(""));
        }
        return buffer.toString();
    }

    /**
     * 竞价策略（广告位级别）
     */
    @Data
    public static final class AutoStrategy {
        /**
         * 自动竞价配置表数据
         */
        private ArrayList<AutoStrategyTable> adAutoStrategyTables;
        /**
         * 自动竞价序号
         */
        private String autoStrategyId;
    }

    /**
     * 竞价策略 - 矩阵
     */
    @Data
    public static final class AutoStrategyTable {
        /**
         * 横坐标
         */
        private int abscissa;
        /**
         * 价格区间上限
         */
        private int bidPriceHigh;
        /**
         * 价格区间下限
         */
        private int bidPriceLow;
        /**
         * 自动竞价配置表数据
         */
        private ArrayList<AutoStrategyDetail> autoStrategyDetails;
        /**
         * 广告平台序号
         */
        private List<String> adPlatforms;
    }

    /**
     * 策略矩阵里面的明细数据
     */
    @Data
    public static class AutoStrategyDetail {
        /**
         * ecpm 最大差值
         */
        private int ecpmGapHigh;
        /**
         * ecpm最小差值
         */
        private int ecpmGapLow;
        /**
         * 概率
         */
        private double probability;
        /**
         * 纵坐标
         */
        private int ordinate;
    }

    /**
     * The strategy list stays null only if the proto list is null. Otherwise it is set before the
     * loop, so an empty proto list yields an empty, non-null list.
     */
    public static AutoStrategyData parseFromProtoBuf(AdAutoStrategyResponse response) {
        AutoStrategyData data = new AutoStrategyData();
        List<AdAutoStrategy> autoStrategyList = response.getAutoStrategiesList();
        if (autoStrategyList != null) {
            ArrayList<AutoStrategy> adAutoStrategies = new ArrayList<>();
            data.setAutoStrategies(adAutoStrategies);
            for (AdAutoStrategy adAutoStrategy : autoStrategyList) {
                AutoStrategy strategy = new AutoStrategy();
                strategy.setAutoStrategyId(adAutoStrategy.getAutoStrategyId());
                strategy.setAdAutoStrategyTables(parseTables(adAutoStrategy.getAdAutoStrategyTablesList()));
                // Strategies keep the order they have in the response.
                adAutoStrategies.add(strategy);
            }
        }
        return data;
    }

    /**
     * Returns null rather than an empty list when the input is null or empty, so a strategy's
     * tables may be null and callers must check.
     */
    private static ArrayList<AutoStrategyTable> parseTables(List<AdAutoStrategyTable> tableList) {
        ArrayList<AutoStrategyTable> autoStrategyTables = null;
        if (tableList != null && tableList.size() > 0) {
            autoStrategyTables = new ArrayList<>();
            for (AdAutoStrategyTable table : tableList) {
                AutoStrategyTable strategyTable = new AutoStrategyTable();
                strategyTable.setAbscissa(table.getAbscissa());
                // The (int) casts narrow the proto values to int, and any part of a value that int
                // cannot hold is lost.
                strategyTable.setBidPriceHigh((int) table.getBidPriceHigh());
                strategyTable.setBidPriceLow((int) table.getBidPriceLow());
                strategyTable.setAutoStrategyDetails(parseDetails(table.getAutoStrategyDetailsList()));
                strategyTable.setAdPlatforms(table.getAdPlatformsList());
                autoStrategyTables.add(strategyTable);
            }
        }
        return autoStrategyTables;
    }

    /**
     * Like parseTables, returns null for null or empty input, so a table's detail list may be
     * null.
     */
    private static ArrayList<AutoStrategyDetail> parseDetails(
            List<AdAutoStrategyDetail> details) {
        ArrayList<AutoStrategyDetail> autoStrategyDetails = null;
        if (details != null && details.size() > 0) {
            autoStrategyDetails = new ArrayList<>();
            for (AdAutoStrategyDetail detail : details) {
                AutoStrategyDetail strategyDetail = new AutoStrategyDetail();
                strategyDetail.setEcpmGapHigh((int) detail.getEcpmGapHigh());
                strategyDetail.setEcpmGapLow((int) detail.getEcpmGapLow());
                strategyDetail.setOrdinate(detail.getOrdinate());
                // Unlike the gap values, the probability is stored as a double without narrowing.
                strategyDetail.setProbability(detail.getProbability());
                autoStrategyDetails.add(strategyDetail);
            }
        }
        return autoStrategyDetails;
    }
}
