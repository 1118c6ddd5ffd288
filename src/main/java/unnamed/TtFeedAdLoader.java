/*
 * Loads a single feed ad for one ad position through TTAdNative, keeps it, wraps it in a
 * FeedAdResult for the AdLoader base and notifies the listener. Errors and empty results pass
 * control to the next source through loadNext. The slot from buildAdSlot feeds both the
 * bidding-token request and the real load, so the bid response and render-control settings reach
 * both. Showing renders the native view, and destroy releases the stored ad. Advertiser
 * information is read by reflection from the stored ad, so that call needs a successful load
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.FeedAdResult;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtFeedAdLoader extends AdLoader {
    private TTFeedAd feedAd;

    public TtFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String realAdSourceType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, realAdSourceType);
        // Turned on here so that buildAdSlot requests render control, unless the flag is cleared
        // later.
        super.renderControlSupported = true;
    }

    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);
        // The hook runs after the fixed settings, so it can override them, and before render
        // control and the bid are added.
        configureAdSlot(builder);
        if (renderControlSupported) {
            builder.supportRenderControl();
        }
        // When bidding has produced a response, the request is tied to that bid.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.withBid(bidResponse);
        }
        return builder.build();
    }

    @Override
    protected String getBiddingToken2() {
        AdSlot adSlot = buildAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, false, 5);
    }

    @Override
    protected void loadAd() {
        final TTAdNative ttAdNative = getTTAdNative();
        AdSlot adSlot = buildAdSlot();
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                String logMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // On error, the loader falls back to the next source first and then reports a fail
                // stat built from the code and the message.
                TtFeedAdLoader.this.loadNext();

                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                String logMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // A null or empty list triggers the fallback but sends no fail stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }

                // Only the first ad is used, which matches the single ad requested by
                // setAdCount(1).
                feedAd = ads.get(0);

                nativeAdData = new FeedAdResult(feedAd, adListener, TtFeedAdLoader.this);

                setMediaExtraInfo(ads.get(0).getMediaExtraInfo());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run before any load or a second time without failing.
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field declared in the ad's superclass via reflection
        Class<?> adSuperclass = feedAd.getClass().getSuperclass();
        String fieldName = StringDecoder.decode("");

        Field resContentField = adSuperclass.getDeclaredField(fieldName);
        // Needed because the field is declared non-public on the superclass, and getDeclaredField
        // searches only that one class.
        resContentField.setAccessible(true);
        Object materialMeta = resContentField.get(feedAd);

        // Invokes a no-argument method on that field's value that returns the advertiser JSON
        Class<?> materialClazz = materialMeta.getClass();
        Method getAdvertiserInfoMethod = materialClazz.getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getAdvertiserInfoMethod.invoke(materialMeta);
    }
}
