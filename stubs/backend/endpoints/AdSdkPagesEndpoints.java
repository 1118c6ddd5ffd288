/*
 * Part of the stand-in for the app's own backend (see backend.BackendServer): the ad SDK pages' endpoints. The
 * gold-bean reward of a watched video (JindouFloatController) adds the configured coins to the user's total and
 * answers them; the device activation (DeviceActivator) answers the state kept for the device: whether the service
 * is stopped, with its notice, and the account's cancellation.
 */
package backend.endpoints;

import backend.BackendModule;
import backend.BackendServer;
import backend.BackendState;

import com.alibaba.fastjson.JSONObject;

public class AdSdkPagesEndpoints implements BackendModule {

    /** Coins one watched video gives (an int; 100 when not set). */
    public static final String JINDOU_COIN = "jindou.coin";
    /** Coins given so far (an int). */
    public static final String JINDOU_TOTAL = "jindou.total";
    /** The device's operation state: a JSON object with the fields of DeviceActivateBean but code. */
    public static final String DEVICE_STATE = "device.state";

    @Override
    public void install(BackendServer server) {
        BackendState state = server.state();
        server.route("/api/jindou/reward", request -> {
            synchronized (state) {
                int coin = state.get(JINDOU_COIN, 100);
                int total = state.<Integer>get(JINDOU_TOTAL, 0) + coin;
                state.put(JINDOU_TOTAL, total);
                return new JSONObject(true).fluentPut("coin", coin).fluentPut("total", total);
            }
        });
        server.route("/api/device/activate", request -> {
            JSONObject answer = new JSONObject(true);
            answer.putAll(state.get(DEVICE_STATE, new JSONObject()));
            answer.put("code", 200);
            return answer;
        });
    }
}
