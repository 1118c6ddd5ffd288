/*
 * Part of the stand-in for the app's own backend (see BackendServer): one request as an endpoint sees it.
 */
package backend;

import java.util.Map;

public final class BackendRequest {

    /** The header the app's NetworkHeaders sends the access token in. */
    public static final String ACCESS_TOKEN = "access-token";

    private final Map<String, String> query;
    private final Map<String, String> headers;

    BackendRequest(Map<String, String> query, Map<String, String> headers) {
        this.query = query;
        this.headers = headers;
    }

    public String query(String name) {
        return query.get(name);
    }

    /** The user the request speaks for: its access token, "" for a guest. */
    public String user() {
        String token = headers.get(ACCESS_TOKEN);
        return token == null ? "" : token;
    }
}
