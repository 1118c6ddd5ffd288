package com.xm.ark.adcore.core;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * Where an {@link AdWorker} gets its position's config from.
 */
public interface PositionConfigSource {

    void fetch(String positionId, Callback callback);

    interface Callback {
        void onConfig(PositionConfigBean config);

        void onFailure(String message);
    }
}
