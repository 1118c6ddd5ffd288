package com.xm.ark.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class UrlParams {

    /** The url with the params added to its query (params without a value are left out). */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
