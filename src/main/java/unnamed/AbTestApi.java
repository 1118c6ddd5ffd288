/*
 * Sends the pop-up experiment request and hands the raw response, success or failure, straight to
 * the caller's callback without adapting it.
 */
package unnamed;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;

/**
 * AB 实验接口
 */
public class AbTestApi {

    public static void requestMyViewPopUps(IResponse<ABTestMyViewPopUpsInfo> callback) {
        NetworkRequest.build(NetworkUrls.getUrl("/api/abtest/pop-ups")).execute(callback);
    }
}
