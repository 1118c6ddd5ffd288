/*
 * Static helpers that each build one account request from a path constant and name and value
 * strings, then run it with the caller's callback. Results come back only through that callback;
 * nothing is returned.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

/**
 * 登录接口
 */
public class LoginApi {

    public static final String PATH_PASSWORD_LOGIN = "/api/account/password-login";
    public static final String PATH_LOGIN = "/api/account/login";
    public static final String PATH_CHECK_MANY_USERS = "/api/account/check-many-users";

    /** 账号密码登录 */
    public static void loginByPassword(String account, String password, IResponse<Object> callback) {
        // Parameters go to NetworkUrls.getUrl as alternating names and values after the path.
        NetworkRequest.build(NetworkUrls.getUrl(PATH_PASSWORD_LOGIN, "account", account, "password", password)).execute(callback);
    }

    /** 以收集到的登录信息登录 */
    public static void loginWithParams(JSONObject params, IResponse<LoginResultBean> callback) {
        // The whole params object goes as one JSON string under the single name params.
        NetworkRequest.build(NetworkUrls.getUrl(PATH_LOGIN, "params", params.toJSONString())).execute(callback);
    }

    /** 查询账号下是否有多个用户 */
    public static void checkManyUsers(String account, IResponse<CheckManyUserDto> callback) {
        // Only the account is sent here, with no password.
        NetworkRequest.build(NetworkUrls.getUrl(PATH_CHECK_MANY_USERS, "account", account)).execute(callback);
    }
}
