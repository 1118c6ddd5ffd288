package com.obraren.tool.network;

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
}
