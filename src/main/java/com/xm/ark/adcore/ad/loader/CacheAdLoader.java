package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * 广告缓存池里的广告预加载器
 */
public class CacheAdLoader extends AdLoaderGroup {
    public CacheAdLoader(AdGroupParams adWrapperParams, PositionConfigBean adPositionItem) {
        super(adWrapperParams, adPositionItem);
        cacheMode = true;
        logPrefix = StringDecoder.decode("")
                + groupName + StringDecoder.decode("")
                + adWrapperParams.getGroupId()
                + StringDecoder.decode("")
                + groupCode + StringDecoder.decode("");
    }

    @Override
    public void showAd(Activity activity, int delay) {
        // 空实现
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    @Override
    public void addToCache(AdLoader self) {
        if (!self.isSupportCache()) {
            String s = logPrefix + self + StringDecoder.decode("");
            return;
        }
        super.addToCache(self);
    }

    @Override
    protected void onLoaderLoaded(AdLoader oldFullScreen) {
        String s = logPrefix + StringDecoder.decode("");
        if (pendingLoader == null) {
            recordLoader(cacheKey, oldFullScreen);// 先记录
        } else {
            logBuilder.append(StringDecoder.decode(""));
            removeLoader(oldFullScreen, false);

            recordLoader(cacheKey, oldFullScreen);// 再记录
            releaseLoader(oldFullScreen);
        }
        super.onLoaderLoaded(oldFullScreen);
    }

    @Override
    protected boolean shouldSkipLoader(AdLoader mRefAdLoader) {
        return false;
    }
}
