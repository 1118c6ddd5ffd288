/*
 * Single shared instance for launch requests: requestLaunch reports a launch, and fetch asks the
 * pending path and passes the caller's callback straight through, leaving it to read the answer.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;

/**
 * 启动相关的请求：上报启动、查询启动是否仍待处理（应答为布尔值）
 */
public class RequestManager {

    public static final String PATH_LAUNCH = "/api/launch/report";
    public static final String PATH_PENDING = "/api/launch/pending";

    /**
     * Created eagerly when the class loads, so get returns this same instance every time.
     */
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager get() {
        return INSTANCE;
    }

    /** 上报一次启动，完成（成功或失败）后回调 */
    public void requestLaunch(Context context, final UnitCallback callback) {
        NetworkRequest.build(NetworkUrls.getUrl(PATH_LAUNCH)).execute(new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Success and failure both end in the same callback, so the caller cannot tell
                // which happened.
                callback.invoke();
            }

            @Override
            public void onFailure(String code, String message) {
                // The failure code and message are dropped.
                callback.invoke();
            }
        });
    }

    public void fetch(IResponse<?> callback) {
        NetworkRequest.build(NetworkUrls.getUrl(PATH_PENDING)).execute(callback);
    }
}
