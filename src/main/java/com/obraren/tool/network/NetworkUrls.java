package com.obraren.tool.network;

import android.net.Uri;

/**
 * 接口地址：服务器根地址取自设置 {@link #BASE_URL_SETTING}（系统属性）
 */
public final class NetworkUrls {

    /** 服务器根地址的设置名，如 http://host:port */
    public static final String BASE_URL_SETTING = "stepaward.baseUrl";

    private NetworkUrls() {
    }

    public static String getUrl(String path) {
        String base = System.getProperty(BASE_URL_SETTING, "");
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (path == null || path.isEmpty()) {
            return base + "/";
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    /** The path's url with the query's pairs of names and values (a null value is sent empty). */
    public static String getUrl(String path, String... keyValues) {
        Uri.Builder builder = Uri.parse(getUrl(path)).buildUpon();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.appendQueryParameter(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return builder.build().toString();
    }
}
