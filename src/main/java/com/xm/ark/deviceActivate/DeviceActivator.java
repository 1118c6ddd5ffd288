/*
 * Sends one activation request and routes both outcomes through finish, which marks activation
 * done on ActivateDialogController and then passes the server's bean, or null on failure, to
 * OperationManager.
 */
package com.xm.ark.deviceActivate;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.deviceActivate.operation.OperationManager;

/**
 * Activates the device with the app's server and hands the answer to the operation gate.
 */
public class DeviceActivator {

    public static void activate() {
        NetworkRequest.build(NetworkUrls.getUrl("/api/device/activate")).execute(new IResponse<DeviceActivateBean>() {
            @Override
            public void onSuccess(DeviceActivateBean data) {
                finish(data);
            }

            @Override
            public void onFailure(String code, String message) {
                // The error code and message are dropped, so onActivateResult sees only null for
                // any failure.
                finish(null);
            }
        });
    }

    private static void finish(DeviceActivateBean bean) {
        ActivateDialogController.getInstance().setActivateFinished(true);
        OperationManager.getInstance().onActivateResult(bean);
    }
}
