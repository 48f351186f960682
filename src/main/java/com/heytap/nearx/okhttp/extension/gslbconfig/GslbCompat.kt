/*
 * Exposes the DNS core's GSLB command handler internally.
 */
package com.heytap.nearx.okhttp.extension.gslbconfig

import com.heytap.httpdns.HttpDnsCore

internal fun HttpDnsCore.getGslbHandler() = gslbCommandHandler
