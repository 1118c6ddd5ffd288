package com.xm.ark.adcore.ad.view.banner_render;

import android.view.ViewGroup;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Renders a feed ad's banner (its image or video view) into the banner container, in one of the image styles.
 */
public class AdvancedBannerRender {

    @IntDef({1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageStyle {
    }

    private final ViewGroup bannerContainer;
    private int imageStyle = 1;

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }
}
