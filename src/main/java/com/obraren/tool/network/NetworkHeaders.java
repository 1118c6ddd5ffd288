/*
 * Builds the common headers NetworkRequest sets on each connection: Accept JSON, plus the access
 * token once a non-empty one is set.
 */
package com.obraren.tool.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 每个请求带上的公共请求头
 */
public final class NetworkHeaders {

    public static final String ACCESS_TOKEN = "Access-Token";

    /**
     * Never null, since a null token is stored as empty; volatile so request threads see the
     * latest token.
     */
    private static volatile String accessToken = "";

    private NetworkHeaders() {
    }

    public static void setAccessToken(String token) {
        accessToken = token == null ? "" : token;
    }

    /**
     * Returns a new map on each call; the token header is left out while the token is empty, for
     * example after setAccessToken(null).
     */
    static Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "application/json");
        if (!accessToken.isEmpty()) {
            headers.put(ACCESS_TOKEN, accessToken);
        }
        return headers;
    }
}
