/*
 * Part of the stand-in for the app's own backend (see backend.BackendServer): the ad SDK's config endpoints, which
 * AdWorker's ServerPositionConfigSource asks: the config of an ad position (its sources with their prices, ranks,
 * layers and cache pools) and the ad core's global config (cache switch, bid settings, impression intervals, the
 * auto-bid strategies' protobuf bytes, kept as given and sent in base64); and the usage time reports of
 * DailyUsageTracker's UsageReportTask, which it keeps.
 */
package backend.endpoints;

import backend.BackendError;
import backend.BackendModule;
import backend.BackendServer;
import backend.BackendState;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AdEndpoints implements BackendModule {

    /** The config of an ad position, kept under this prefix and the position id: a JSON object. */
    public static final String POSITION = "ad.position.";
    /** The ad core's global config: a JSON object. */
    public static final String GLOBAL = "ad.global";
    /** The usage reports received: a JSON array of {elapsed, count}. */
    public static final String USAGE = "ad.usage";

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
        server.route("/api/ad/usage", request -> {
            synchronized (state) {
                JSONArray reports = state.get(USAGE, new JSONArray());
                reports.add(new JSONObject(true).fluentPut("elapsed", Long.parseLong(request.query("elapsed")))
                        .fluentPut("count", Integer.parseInt(request.query("count"))));
                state.put(USAGE, reports);
                return reports.size();
            }
        });
    }
}
