/*
 * Part of the stand-in for the app's own backend (see backend.BackendServer): the start's endpoints, which the
 * main screen asks (MainTabRepository, AbTestApi, FloatWindowController). Each answer is the data of the asking
 * user (by access token), else the shared data the state holds under the same key.
 */
package backend.endpoints;

import backend.BackendError;
import backend.BackendModule;
import backend.BackendServer;
import backend.BackendState;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class StartEndpoints implements BackendModule {

    /** The tab list: JSON array of {id, type, index, title, url, style}. */
    public static final String TABS = "main.tabs";
    /** The badge count: a number. */
    public static final String BADGE = "main.badge";
    /** Coins the guide reward grants, and the user's coins it adds to. */
    public static final String GUIDE_REWARD_COINS = "guide.rewardCoins";
    public static final String GUIDE_REWARDED = "guide.rewarded";
    public static final String COINS = "user.coins";
    /** The "my view" pop-up config: {popUps, num}. */
    public static final String POP_UPS = "abtest.popUps";
    /** The float-window config: {show, forceHide, times}. */
    public static final String FLOAT_WINDOW = "abtest.floatWindow";

    @Override
    public void install(BackendServer server) {
        BackendState state = server.state();
        server.route("/api/main/tabs", request -> state.getForUser(request.user(), TABS, new JSONArray()));
        server.route("/api/main/badge", request -> state.getForUser(request.user(), BADGE, 0));
        server.route("/api/main/guide-reward", request -> {
            String user = request.user();
            synchronized (state) {
                if (state.getForUser(user, GUIDE_REWARDED, false)) {
                    throw new BackendError("1", "guide reward already given");
                }
                state.putForUser(user, GUIDE_REWARDED, true);
                int coins = state.get(GUIDE_REWARD_COINS, 0);
                return new JSONObject(true).fluentPut("coin", coins)
                        .fluentPut("total", state.addForUser(user, COINS, coins));
            }
        });
        server.route("/api/abtest/pop-ups", request -> state.getForUser(request.user(), POP_UPS,
                new JSONObject().fluentPut("popUps", false).fluentPut("num", 0)));
        server.route("/api/abtest/float-window", request -> state.getForUser(request.user(), FLOAT_WINDOW,
                new JSONObject().fluentPut("show", false).fluentPut("forceHide", false).fluentPut("times", 0)));
    }
}
