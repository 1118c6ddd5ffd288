/*
 * Fetches the float-window AB config from the server and evaluates it. requestConfig calls back
 * once, on the main thread, with the parsed bean. On any failure, or on a success without data, it
 * calls back with null. canShow and isForceHide both treat null as no config, so null gives false
 * from each.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;

/**
 * 浮窗 AB 配置：向服务器请求，失败时按无配置（不展示）回调
 */
public class FloatWindowController {

    public interface ConfigCallback {
        void onConfig(FloatWindowABBean data);
    }

    private static final FloatWindowController INSTANCE = new FloatWindowController();

    private Context context;

    public static FloatWindowController getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the context passed in.
        this.context = context.getApplicationContext();
    }

    public void requestConfig(ConfigCallback callback) {
        // The url is built from the system-property base url when each request is made.
        NetworkRequest.build(NetworkUrls.getUrl("/api/abtest/float-window"))
                .execute(new IResponse<FloatWindowABBean>() {
                    @Override
                    public void onSuccess(FloatWindowABBean data) {
                        callback.onConfig(data);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        callback.onConfig(null);
                    }
                });
    }

    public boolean canShow(FloatWindowABBean bean) {
        // All three must hold: a non-null bean, show true and times at least 1.
        return bean != null && bean.isShow() && bean.getTimes() > 0;
    }

    public boolean isForceHide(FloatWindowABBean bean) {
        // A null bean means no forced hiding.
        return bean != null && bean.isForceHide();
    }
}
