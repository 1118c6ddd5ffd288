/*
 * Part of the stand-in for the app's own backend (see backend.BackendServer): the endpoints of the app's other
 * screens: sign-in (LoginApi), the coin award (CoinRequestHelper), the video reward (RewardApi) and the launch
 * service (RequestManager). Sign-in is a plain stand-in: it checks the account and password the state holds, and an
 * account's token is the account itself; a login with collected info gets a new token.
 */
package backend.endpoints;

import backend.BackendError;
import backend.BackendModule;
import backend.BackendServer;
import backend.BackendState;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ScreensEndpoints implements BackendModule {

    /** Accounts that log in with a password: JSON object account → password. */
    public static final String PASSWORDS = "account.passwords";
    /** The users of an account: JSON object account → array of {userId, deviceName}. */
    public static final String ACCOUNT_USERS = "account.users";
    /** Coins one coin award grants (a number; 0 when unset). */
    public static final String COIN_AWARD = "coin.award";
    /** Coins one video reward grants, and the last report {first, second, third}. */
    public static final String VIDEO_REWARD_COINS = "reward.videoCoins";
    public static final String VIDEO_REWARD_REPORT = "reward.videoReport";
    /** Whether the launch is still pending (a boolean), and the count of launch reports. */
    public static final String LAUNCH_PENDING = "launch.pending";
    public static final String LAUNCHES = "launch.count";
    /** The number of pending checks asked. */
    public static final String PENDING_CHECKS = "launch.pendingChecks";

    private static final String NEXT_TOKEN = "account.nextToken";

    @Override
    public void install(BackendServer server) {
        BackendState state = server.state();
        server.route("/api/account/password-login", request -> {
            String account = request.query("account");
            JSONObject passwords = state.get(PASSWORDS, new JSONObject());
            if (account == null || !passwords.containsKey(account)
                    || !passwords.getString(account).equals(request.query("password"))) {
                throw new BackendError("1", "wrong account or password");
            }
            return new JSONObject(true).fluentPut("token", account);
        });
        server.route("/api/account/login", request -> {
            String params = request.query("params");
            if (params == null || JSON.parseObject(params).isEmpty()) {
                throw new BackendError("1", "no login info");
            }
            int next = state.addForUser("", NEXT_TOKEN, 1);
            return new JSONObject(true).fluentPut("code", 0).fluentPut("token", "token-" + next);
        });
        server.route("/api/account/check-many-users", request -> {
            JSONArray users = state.get(ACCOUNT_USERS, new JSONObject()).getJSONArray(request.query("account"));
            users = users == null ? new JSONArray() : users;
            return new JSONObject(true).fluentPut("isManyUser", users.size() > 1 ? 1 : 0)
                    .fluentPut("userMessageDtos", users);
        });
        // CoinRequestHelper's path is a hidden string (""), so it asks the root.
        server.route("/", request -> {
            int coins = state.get(COIN_AWARD, 0);
            state.addForUser(request.user(), StartEndpoints.COINS, coins);
            return new JSONObject(true).fluentPut("coinCount", coins);
        });
        server.route("/api/reward/video", request -> {
            int coins = state.get(VIDEO_REWARD_COINS, 0);
            state.putForUser(request.user(), VIDEO_REWARD_REPORT, new JSONObject(true)
                    .fluentPut("first", request.query("first")).fluentPut("second", request.query("second"))
                    .fluentPut("third", request.query("third")));
            return new JSONObject(true).fluentPut("coin", coins)
                    .fluentPut("total", state.addForUser(request.user(), StartEndpoints.COINS, coins));
        });
        server.route("/api/launch/report", request ->
                new JSONObject(true).fluentPut("launches", state.addForUser(request.user(), LAUNCHES, 1)));
        server.route("/api/launch/pending", request -> {
            state.addForUser("", PENDING_CHECKS, 1);
            return state.get(LAUNCH_PENDING, false);
        });
    }
}
