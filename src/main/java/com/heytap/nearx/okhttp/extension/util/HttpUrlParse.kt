/*
 * Maps URLs to scheme, host and port through OkHttp.
 */
package com.heytap.nearx.okhttp.extension.util

import com.heytap.common.bean.UrlInfo
import com.heytap.common.iinterface.IUrlParse
import okhttp3.HttpUrl

/** Parses http(s) URLs with OkHttp's rules. */
class HttpUrlParse : IUrlParse {
    /**
     * Rejected URLs give null; a missing port becomes the scheme's default.
     */
    override fun parse(url: String): UrlInfo? = HttpUrl.parse(url)?.let { UrlInfo(it.scheme(), it.host(), it.port()) }
}
