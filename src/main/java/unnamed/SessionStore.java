/*
 * Holds the login session (access token, refresh token, account id) in static caches backed by a
 * preferences file, and mirrors the access token into the network headers. initialize must run
 * first, because the setters change nothing while prefs is null and the getters read prefs
 * whenever their cache is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.AccountEvent;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHeaders;

public class SessionStore {

    public static final String prefsName = StringDecoder.decode("");
    public static final String tokenKey = StringDecoder.decode("");
    public static final String refreshTokenKey = StringDecoder.decode("");
    public static final String accountIdKey = StringDecoder.decode("");

    /**
     * An empty string means nothing is cached, which makes the matching getter consult prefs.
     */
    private static String token = "";
    private static String refreshToken = "";
    private static String accountId = "";
    private static UserInfo userInfo;

    private static SharePrefenceUtils prefs;

    public static void initialize(Context context) {
        prefs = new SharePrefenceUtils(context, prefsName);
        // Reading through the getters fills each cache from storage, and the loaded token goes
        // into the headers so requests after startup carry it.
        token = getToken();
        NetworkHeaders.setAccessToken(token);
        refreshToken = getRefreshToken();
        accountId = getAccountId();
    }

    public static void clearSession() {
        setRefreshToken("");
        setAccountId("");
        setToken("");
        NetworkHeaders.setAccessToken("");

        // After the stored values are wiped, an AccountEvent built with 4 is posted on the default
        // EventBus for its subscribers.
        org.greenrobot.eventbus.EventBus.getDefault().post(new AccountEvent(4));
    }

    public static void saveSession(String token, String accountId, String refreshToken) {
        setToken(token);
        setAccountId(accountId);
        setRefreshToken(refreshToken);

        NetworkHeaders.setAccessToken(token);
    }

    public static void setToken(String token) {
        // Before initialize the call is dropped: neither storage, cache nor headers change.
        if (prefs != null) {
            prefs.putString(tokenKey, token);
            SessionStore.token = token;
            NetworkHeaders.setAccessToken(token);
        }
    }

    public static void setRefreshToken(String refreshToken) {
        if (prefs != null) {
            prefs.putString(refreshTokenKey, refreshToken);
            SessionStore.refreshToken = refreshToken;
        }
    }

    public static void setAccountId(String accountId) {
        if (prefs != null) {
            prefs.putString(accountIdKey, accountId);
            SessionStore.accountId = accountId;
        }
    }

    /**
     * userInfo lives only in memory; it is never written to prefs and clearSession leaves it in
     * place.
     */
    public static void setUserInfo(UserInfo userInfo) {
        SessionStore.userInfo = userInfo;
    }

    public static boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        // An empty cache causes a prefs read on every call, so this getter and the two below it
        // need initialize to have run first.
        if (TextUtils.isEmpty(token)) {
            token = prefs.getString(tokenKey);
        }
        return token;
    }

    public static String getRefreshToken() {
        if (TextUtils.isEmpty(refreshToken)) {
            refreshToken = prefs.getString(refreshTokenKey);
        }
        return refreshToken;
    }

    public static String getAccountId() {
        if (TextUtils.isEmpty(accountId)) {
            accountId = prefs.getString(accountIdKey);
        }
        return accountId;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }
}
