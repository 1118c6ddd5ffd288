/*
 * Adapts the network library's IResponse callback to the SDK's ICommonRequestListener for the
 * reward request, through an eagerly created shared instance.
 */
package com.xm.ark.support.functions.jindou_pendant.controller;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;

/**
 * The gold-bean pendant: asks the app's server for the reward of a watched video.
 */
public class JindouFloatController {

    private static final JindouFloatController INSTANCE = new JindouFloatController();

    public static JindouFloatController getInstance() {
        return INSTANCE;
    }

    /**
     * Each call sends its own request; on success the parsed JindouFloatConfig is handed on
     * unchanged.
     */
    public void requestReward(ICommonRequestListener<JindouFloatConfig> listener) {
        NetworkRequest.build(NetworkUrls.getUrl("/api/jindou/reward")).execute(new IResponse<JindouFloatConfig>() {
            @Override
            public void onSuccess(JindouFloatConfig data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String message) {
                // Only the message reaches the listener; the server's error code is dropped.
                listener.onFail(message);
            }
        });
    }
}
