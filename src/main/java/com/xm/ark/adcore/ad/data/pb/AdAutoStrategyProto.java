/*
 * Decodes the server's auto-bid strategy response from protobuf wire bytes into four immutable
 * message classes nested one inside another: a response holds strategies, a strategy holds tables,
 * and a table holds details and platform names. Each parseFrom reads tags from a CodedInputStream
 * and fills a Builder. It hands each nested message to the inner class's parseFrom as raw bytes.
 * build() then copies the builder's lists into unmodifiable ones, so later builder changes never
 * reach a built message.
 */
package com.xm.ark.adcore.ad.data.pb;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The auto-bid strategy messages the server sends, in the shape protoc gives them (outer class
 * AdAutoStrategyProto, immutable messages made by their builders or parsed from their bytes by the
 * protobuf runtime's reader), written by hand.
 * <pre>
 * message AdAutoStrategyResponse { repeated AdAutoStrategy auto_strategies = 1; }
 * message AdAutoStrategy { string auto_strategy_id = 1; repeated AdAutoStrategyTable ad_auto_strategy_tables = 2; }
 * message AdAutoStrategyTable { int32 abscissa = 1; int64 bid_price_high = 2; int64 bid_price_low = 3;
 *     repeated AdAutoStrategyDetail auto_strategy_details = 4; repeated string ad_platforms = 5; }
 * message AdAutoStrategyDetail { int64 ecpm_gap_high = 1; int64 ecpm_gap_low = 2; int32 ordinate = 3; double probability = 4; }
 * </pre>
 */
public final class AdAutoStrategyProto {

    /**
     * Private, so the outer class serves only as a namespace for the messages.
     */
    private AdAutoStrategyProto() {
    }

    public static final class AdAutoStrategyResponse {
        /**
         * A read-only view over a copy made at build time; it is empty when the input held no
         * field 1.
         */
        private final List<AdAutoStrategy> autoStrategies;

        private AdAutoStrategyResponse(Builder builder) {
            // The builder's list is copied before wrapping, so each built response owns its own
            // list.
            autoStrategies = Collections.unmodifiableList(new ArrayList<>(builder.autoStrategies));
        }

        public List<AdAutoStrategy> getAutoStrategiesList() {
            return autoStrategies;
        }

        /**
         * Unknown fields are skipped rather than rejected, so bytes with extra fields still parse.
         * A truncated or malformed stream makes CodedInputStream throw IOException.
         */
        public static AdAutoStrategyResponse parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Builder builder = newBuilder();
            // readTag returns 0 at the end of the bytes, which ends the loop.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    // Tag 10 is field 1 with wire type 2 (10 = 1 << 3 | 2), a length-delimited
                    // nested message. Each occurrence appends one strategy, in wire order.
                    case 10: builder.addAutoStrategies(AdAutoStrategy.parseFrom(in.readByteArray())); break;
                    // skipField consumes the unknown field's value according to its wire type, so
                    // the next readTag lands on a tag.
                    default: in.skipField(tag);
                }
            }
            // An empty input yields a response with an empty strategy list.
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * A mutable accumulator. build() may be called more than once, and each call takes a fresh
         * copy of the list.
         */
        public static final class Builder {
            private final List<AdAutoStrategy> autoStrategies = new ArrayList<>();

            public Builder addAutoStrategies(AdAutoStrategy value) {
                autoStrategies.add(value);
                return this;
            }

            public AdAutoStrategyResponse build() {
                return new AdAutoStrategyResponse(this);
            }
        }
    }

    public static final class AdAutoStrategy {
        private final String autoStrategyId;
        private final List<AdAutoStrategyTable> tables;

        /**
         * Copies the tables, so the message stays fixed if the builder keeps adding.
         */
        private AdAutoStrategy(Builder builder) {
            autoStrategyId = builder.autoStrategyId;
            tables = Collections.unmodifiableList(new ArrayList<>(builder.tables));
        }

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public List<AdAutoStrategyTable> getAdAutoStrategyTablesList() {
            return tables;
        }

        public static AdAutoStrategy parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Builder builder = newBuilder();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    // Tag 10 is field 1 read as length-delimited UTF-8; invalid UTF-8 makes the
                    // read throw. If the id field appears twice, the last value is kept.
                    case 10: builder.setAutoStrategyId(in.readStringRequireUtf8()); break;
                    // Tag 18 = 2 << 3 | 2 is field 2, a nested table message parsed from its own
                    // byte slice.
                    case 18: builder.addAdAutoStrategyTables(AdAutoStrategyTable.parseFrom(in.readByteArray())); break;
                    default: in.skipField(tag);
                }
            }
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * Stays the empty string when the id field is absent from the parsed bytes.
             */
            private String autoStrategyId = "";
            private final List<AdAutoStrategyTable> tables = new ArrayList<>();

            /**
             * Returns the builder itself so calls chain; a null argument is stored as given.
             */
            public Builder setAutoStrategyId(String value) {
                autoStrategyId = value;
                return this;
            }

            public Builder addAdAutoStrategyTables(AdAutoStrategyTable value) {
                tables.add(value);
                return this;
            }

            public AdAutoStrategy build() {
                return new AdAutoStrategy(this);
            }
        }
    }

    public static final class AdAutoStrategyTable {
        private final int abscissa;
        private final long bidPriceHigh;
        private final long bidPriceLow;
        private final List<AdAutoStrategyDetail> details;
        private final List<String> adPlatforms;

        private AdAutoStrategyTable(Builder builder) {
            abscissa = builder.abscissa;
            bidPriceHigh = builder.bidPriceHigh;
            bidPriceLow = builder.bidPriceLow;
            details = Collections.unmodifiableList(new ArrayList<>(builder.details));
            // adPlatforms is copied the same way, and its strings are immutable, so the list
            // contents never change after build.
            adPlatforms = Collections.unmodifiableList(new ArrayList<>(builder.adPlatforms));
        }

        public int getAbscissa() {
            return abscissa;
        }

        public long getBidPriceHigh() {
            return bidPriceHigh;
        }

        public long getBidPriceLow() {
            return bidPriceLow;
        }

        public List<AdAutoStrategyDetail> getAutoStrategyDetailsList() {
            return details;
        }

        public List<String> getAdPlatformsList() {
            return adPlatforms;
        }

        public static AdAutoStrategyTable parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Builder builder = newBuilder();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint). A field
                    // seen twice keeps its last value.
                    case 8: builder.setAbscissa(in.readInt32()); break;
                    case 16: builder.setBidPriceHigh(in.readInt64()); break;
                    case 24: builder.setBidPriceLow(in.readInt64()); break;
                    // Tag 34 = 4 << 3 | 2: each detail is a nested message, appended in wire
                    // order.
                    case 34: builder.addAutoStrategyDetails(AdAutoStrategyDetail.parseFrom(in.readByteArray())); break;
                    // Tag 42 = 5 << 3 | 2: each occurrence adds one platform string, so duplicates
                    // are kept.
                    case 42: builder.addAdPlatforms(in.readStringRequireUtf8()); break;
                    default: in.skipField(tag);
                }
            }
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * Scalars stay 0 when their field is absent from the bytes.
             */
            private int abscissa;
            private long bidPriceHigh;
            private long bidPriceLow;
            private final List<AdAutoStrategyDetail> details = new ArrayList<>();
            private final List<String> adPlatforms = new ArrayList<>();

            public Builder setAbscissa(int value) {
                abscissa = value;
                return this;
            }

            public Builder setBidPriceHigh(long value) {
                bidPriceHigh = value;
                return this;
            }

            public Builder setBidPriceLow(long value) {
                bidPriceLow = value;
                return this;
            }

            public Builder addAutoStrategyDetails(AdAutoStrategyDetail value) {
                details.add(value);
                return this;
            }

            public Builder addAdPlatforms(String value) {
                adPlatforms.add(value);
                return this;
            }

            public AdAutoStrategyTable build() {
                return new AdAutoStrategyTable(this);
            }
        }
    }

    public static final class AdAutoStrategyDetail {
        private final long ecpmGapHigh;
        private final long ecpmGapLow;
        private final int ordinate;
        private final double probability;

        private AdAutoStrategyDetail(Builder builder) {
            ecpmGapHigh = builder.ecpmGapHigh;
            ecpmGapLow = builder.ecpmGapLow;
            ordinate = builder.ordinate;
            probability = builder.probability;
        }

        public long getEcpmGapHigh() {
            return ecpmGapHigh;
        }

        public long getEcpmGapLow() {
            return ecpmGapLow;
        }

        public int getOrdinate() {
            return ordinate;
        }

        public double getProbability() {
            return probability;
        }

        public static AdAutoStrategyDetail parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Builder builder = newBuilder();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    case 8: builder.setEcpmGapHigh(in.readInt64()); break;
                    case 16: builder.setEcpmGapLow(in.readInt64()); break;
                    case 24: builder.setOrdinate(in.readInt32()); break;
                    // Tag 33 = 4 << 3 | 1: wire type 1 is a fixed 64-bit value, read as a double.
                    // A missing field leaves probability at 0.0.
                    case 33: builder.setProbability(in.readDouble()); break;
                    default: in.skipField(tag);
                }
            }
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private long ecpmGapHigh;
            private long ecpmGapLow;
            private int ordinate;
            private double probability;

            public Builder setEcpmGapHigh(long value) {
                ecpmGapHigh = value;
                return this;
            }

            public Builder setEcpmGapLow(long value) {
                ecpmGapLow = value;
                return this;
            }

            public Builder setOrdinate(int value) {
                ordinate = value;
                return this;
            }

            public Builder setProbability(double value) {
                probability = value;
                return this;
            }

            /**
             * Each call builds a new detail from the builder's current values, so the builder can
             * be reused.
             */
            public AdAutoStrategyDetail build() {
                return new AdAutoStrategyDetail(this);
            }
        }
    }
}
