package com.heytap.httpdns.allnet

import com.heytap.httpdns.env.DeviceResource

/** Whether a lookup is to go to the system DNS. */
interface LocalDnsSource {
    /**
     * port is never null here, unlike in AllnetDnsCallback.checkRequest.
     */
    fun shouldUseLocalDns(deviceResource: DeviceResource, host: String, port: Int, url: String): Boolean
}
