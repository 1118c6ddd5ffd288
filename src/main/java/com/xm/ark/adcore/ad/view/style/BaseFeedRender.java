/*
 * Base of the feed-ad render styles. The constructor inflates the subclass's layout, adds it to
 * the given container when there is one, then calls initBannerRender. A subclass may override
 * initBannerRender to install a banner renderer through setBannerRender. The style's individual
 * views are reached through the abstract getters.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * A feed ad's render style: inflates the style's layout into the ad container and hands out its parts.
 */
public abstract class BaseFeedRender {

    protected Context mContext;
    protected View mAdContainer;
    private AdvancedBannerRender bannerRender;

    public BaseFeedRender(Context context, ViewGroup adContainer) {
        mContext = context;
        // getAdContainerLayout and initBannerRender run inside this constructor, before subclass
        // fields are initialised, so overrides must not depend on those fields.
        mAdContainer = LayoutInflater.from(context).inflate(getAdContainerLayout(), adContainer, false);
        // With a null container, the layout is inflated without a parent and stays detached until
        // the caller adds mAdContainer.
        if (adContainer != null) {
            adContainer.addView(mAdContainer);
        }
        initBannerRender();
    }

    public abstract int getAdContainerLayout();

    public abstract ImageView getAdTagIV();

    public abstract TextView getAdTitleTV();

    public abstract TextView getDesTV();

    public abstract TextView getBtnTV();

    public abstract ImageView getIconIV();

    public abstract ViewGroup getBannerContainer();

    public abstract ImageView getBannerIV();

    @NonNull
    public abstract View getClickView();

    public abstract View getCloseBtn();

    protected void initBannerRender() {
    }

    protected void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }
}
