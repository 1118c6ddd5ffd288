/*
 * Carries the fields of one ad event report, built through the nested Builder. Builder starts each
 * field at a default, its fluent setters overwrite those values and return the same builder for
 * chaining, and build copies the current values into a new event. The event has only getters, so
 * its values are fixed once built, except the extras map, which is shared with the builder rather
 * than copied.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.HashMap;
import java.util.Map;

public final class UroiAdEvent {

    private String appId;
    private String appName;
    private String appKey;

    private UROIAdEnum.Operate operate;

    private String adId;
    private String adType;

    private UROIAdEnum.ADN adn;

    private String unionName;
    private UROIAdEnum.UnionType unionType;

    private String eventName;
    private UROIAdEnum.Channel channel;
    private String sdkName;

    /**
     * Boolean rather than boolean so it can stay null when success was never set; unboxing it
     * without a null check throws NullPointerException.
     */
    private Boolean isSuccess;
    private Map<String, Object> extras;


    private UroiAdEvent(UroiAdEvent.Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.appKey = builder.appKey;

        this.operate = builder.operate;

        this.adId = builder.adId;
        this.adType = builder.adType;

        this.adn = builder.adn;

        this.unionName = builder.unionName;
        this.unionType = builder.unionType;

        this.eventName = builder.eventName;
        this.channel = builder.channel;
        this.sdkName = builder.sdkName;

        this.isSuccess = builder.isSuccess;
        // The builder's map object itself is stored, so events built from one builder share it and
        // a change made through one getExtras shows in all of them.
        this.extras = builder.extras;

    }

    public String getEventName() {
        return this.eventName;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getAdId() {
        return adId;
    }

    public Boolean isSuccess() {
        return isSuccess;
    }

    public UROIAdEnum.Operate getOperate() {
        return operate;
    }

    public String getAppId() {
        return appId;
    }

    public UROIAdEnum.Channel getChannel() {
        return channel;
    }

    public String getAdType() {
        return adType;
    }

    public String getAppKey() {
        return appKey;
    }

    public UROIAdEnum.UnionType getUnionType() {
        return unionType;
    }

    public String getUnionName() {
        return unionName;
    }

    public String getSdkName() {
        return sdkName;
    }

    public UROIAdEnum.ADN getAdn() {
        return adn;
    }

    public String getAppName() {
        return appName;
    }


    public static final class Builder {
        /**
         * appId, appName, isSuccess and every enum field default to null, the other strings to
         * empty, so getters can return either kind of unset value.
         */
        private String appId = null;
        private String appName = null;
        private String appKey = "";

        private UROIAdEnum.Operate operate = null;

        private String adId = "";
        private String adType = "";

        private UROIAdEnum.ADN adn = null;

        private String unionName = "";
        private UROIAdEnum.UnionType unionType = null;

        private String eventName = "";
        private UROIAdEnum.Channel channel = null;
        private String sdkName = "";

        private Boolean isSuccess = null;
        /**
         * A fresh map per builder, handed by reference to each event it builds.
         */
        private Map<String, Object> extras = new HashMap();

        public Builder() {
        }

        /**
         * Each setter stores its argument as given, null included, and returns this builder so
         * calls can chain.
         */
        @SuppressWarnings("UnusedReturnValue")
        public UroiAdEvent.Builder eventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new event from the builder's current values.
         */
        public UroiAdEvent build() {
            return new UroiAdEvent(this);
        }

        @SuppressWarnings("UnusedReturnValue")
        public UroiAdEvent.Builder unionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        @SuppressWarnings("UnusedReturnValue")
        public UroiAdEvent.Builder adn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        @SuppressWarnings("UnusedReturnValue")
        public UroiAdEvent.Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        @SuppressWarnings("UnusedReturnValue")
        public UroiAdEvent.Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        @SuppressWarnings("UnusedReturnValue")
        public UroiAdEvent.Builder unionName(String unionName) {
            this.unionName = unionName;
            return this;
        }

        @SuppressWarnings("UnusedReturnValue")
        public UroiAdEvent.Builder operate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        @SuppressWarnings("UnusedReturnValue")
        public UroiAdEvent.Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Sets the value read back by isSuccess; passing null restores the unset state.
         */
        @SuppressWarnings("UnusedReturnValue")
        public UroiAdEvent.Builder success(Boolean isSucceed) {
            this.isSuccess = isSucceed;
            return this;
        }
    }
}
