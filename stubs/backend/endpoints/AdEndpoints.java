/*
 * Part of the stand-in for the app's own backend (see backend.BackendServer): the ad SDK's config endpoints, which
 * AdWorker's ServerPositionConfigSource asks: the config of an ad position (its sources with their prices, ranks and
 * layers) and the ad core's global config (cache switch, bid settings, impression intervals).
 */
package backend.endpoints;

import backend.BackendError;
import backend.BackendModule;
import backend.BackendServer;
import backend.BackendState;

import com.alibaba.fastjson.JSONObject;

public class AdEndpoints implements BackendModule {

    /** The config of an ad position, kept under this prefix and the position id: a JSON object. */
    public static final String POSITION = "ad.position.";
    /** The ad core's global config: a JSON object. */
    public static final String GLOBAL = "ad.global";

    @Override
    public void install(BackendServer server) {
        BackendState state = server.state();
        server.route("/api/ad/position-config", request -> {
            String positionId = request.query("positionId");
            Object config = state.get(POSITION + positionId, null);
            if (config == null) {
                throw new BackendError("1", "no ad position " + positionId);
            }
            return config;
        });
        server.route("/api/ad/global-config", request -> state.get(GLOBAL, new JSONObject()));
    }
}
