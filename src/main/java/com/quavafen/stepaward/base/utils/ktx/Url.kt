package com.quavafen.stepaward.base.utils.ktx

/**
 * 给 url 追加参数 param（形如 key=value）
 */
fun appendParam(url: String?, param: String): String? {
    if (url.isNullOrEmpty()) {
        return url
    }
    return if (url.contains("?")) "$url&$param" else "$url?$param"
}
