package com.xm.ark.adcore.core;

import android.view.ViewGroup;

/**
 * What the user of an {@link AdWorker} gives for showing: the container a feed or splash ad goes in.
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
