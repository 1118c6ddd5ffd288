/*
 * Part of the stand-in for the app's own backend (see BackendServer): one request as an endpoint sees it.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class BackendRequest {

    /** The header the app's NetworkHeaders sends the access token in. */
    public static final String ACCESS_TOKEN = "access-token";

    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, String> headers;
    private final String body;

    BackendRequest(String method, String path, Map<String, String> query, Map<String, String> headers,
                   String body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String query(String name) {
        return query.get(name);
    }

    /** A header by its name in any case. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The JSON body, an empty object when there is none. */
    public JSONObject json() {
        return body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
    }

    /** The user the request speaks for: its access token, "" for a guest. */
    public String user() {
        String token = header(ACCESS_TOKEN);
        return token == null ? "" : token;
    }
}
