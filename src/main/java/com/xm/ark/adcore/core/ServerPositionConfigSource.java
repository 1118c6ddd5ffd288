/*
 * Fetches an ad position's config over the network, loading the global ad config first. Until a
 * global-config request has succeeded, each fetch requests it. On success it is stored in
 * AdConfigHolder and the flag is set. On success or failure the position request follows, so the
 * callback always hears from the position fetch.
 */
package com.xm.ark.adcore.core;

import android.net.Uri;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigHolder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * Gets a position's config from the app's server; before the first one, the ad core's global config.
 */
public class ServerPositionConfigSource implements PositionConfigSource {

    /**
     * Set only after a successful global-config response; while false, every fetch asks for the
     * global config again.
     */
    private volatile boolean globalConfigLoaded;

    @Override
    public void fetch(String positionId, Callback callback) {
        if (globalConfigLoaded) {
            fetchPosition(positionId, callback);
            return;
        }
        NetworkRequest.build(NetworkUrls.getUrl("/api/ad/global-config")).execute(new IResponse<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean data) {
                globalConfigLoaded = true;
                AdConfigHolder.getInstance().update(data);
                fetchPosition(positionId, callback);
            }

            @Override
            public void onFailure(String code, String message) {
                // A failed global config doesn't block the position fetch; the flag stays false,
                // so the next fetch tries it again.
                fetchPosition(positionId, callback);
            }
        });
    }

    private void fetchPosition(String positionId, Callback callback) {
        // Uri.encode escapes the id, so characters such as & or spaces can't break the query
        // string.
        String url = NetworkUrls.getUrl("/api/ad/position-config?positionId=" + Uri.encode(positionId));
        NetworkRequest.build(url).execute(new IResponse<PositionConfigBean>() {
            @Override
            public void onSuccess(PositionConfigBean data) {
                callback.onConfig(data);
            }

            @Override
            public void onFailure(String code, String message) {
                // Only the message reaches the callback; the server's code is dropped.
                callback.onFailure(message);
            }
        });
    }
}
