package com.heytap.nearx.okhttp.extension

import com.heytap.common.process.ProcessNameProvider
import com.heytap.httpdns.HttpDnsCore

// The names the networking centre's set-up reads its helpers by.

internal val ProcessNameProvider.appId: String
    get() = getAppId()

internal val ProcessNameProvider.processFlag: String?
    get() = getProcessFlag()

/** Looks up the white-listed hosts ahead of their first request. */
internal fun HttpDnsCore.preload() {
    // The white list is refreshed first, so the loop below reads its hosts.
    refreshHost(isNeedImmediate = false, isImmediate = false)
    // Each host is refreshed once, in the order hosts() gives them.
    whiteList.hosts().forEach { refreshHost(it, false) }
}
