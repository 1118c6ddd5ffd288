/*
 * A single static call reports a watched rewarded video with three whole numbers and runs the
 * request with the caller's callback.
 */
package unnamed;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

/**
 * 奖励接口
 */
public class RewardApi {

    public static final String PATH_VIDEO_REWARD = "/api/reward/video";

    /** 上报看完激励视频，由服务器发放奖励 */
    public static void reportReward(int first, int second, int third, IResponse<JSONObject> callback) {
        // Each number is sent as decimal text under its own name; -3 goes as "-3".
        NetworkRequest.build(NetworkUrls.getUrl(PATH_VIDEO_REWARD, "first", String.valueOf(first),
                "second", String.valueOf(second), "third", String.valueOf(third))).execute(callback);
    }
}
