package com.heytap.nearx.tangramconfig.pattern

object HostPattern {
    /** A full server URL: http(s), host, optional port and path. */
    val hostRegex = Regex("^https?://[0-9A-Za-z]([0-9A-Za-z.-]*[0-9A-Za-z])?(:\\d+)?(/\\S*)?$")
}
