/*
 * Sends the coin data request to a URL looked up through NetworkUrls and leaves the reply to the
 * caller's IResponse, which gets either the coin data or an error code and message.
 */
package com.quavafen.stepaward.module.dialog.coinAward;

import com.quavafen.stepaward.business.net.bean.coin.CoinResponseData;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;

public class CoinRequestHelper {

    /**
     * 请求金币数据接口
     *
     * @param callBack 回调
     */
    public static void requestCoinData(IResponse<CoinResponseData> callBack) {
        NetworkRequest.build(NetworkUrls.getUrl(StringDecoder.decode("")))
                .execute(callBack);
    }
}
