package com.heytap.nearx.tangramconfig.url

object UrlBuilder {
    /** Puts "<productId>/" into the URL's %s. */
    fun getSingleProductConfigUpdateUrl(url: String, productId: String): String = String.format(url, "$productId/")
}
