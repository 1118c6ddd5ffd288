/*
 * Builds Universal Image Loader options that cache images in memory and on disk; each call makes a
 * new instance.
 */
package com.xm.ark.base.net.imageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionUtils {

    public static DisplayImageOptions getDefaultOption() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
