package com.heytap.httpdns.allnet

import android.content.Context

/** The host's say in all-net DNS: whether a request may use it, and how each lookup went. */
interface AllnetDnsCallback {
    /**
     * In the combined lookup, true sends the host to the system DNS; context, host, port and path
     * may be null.
     */
    fun checkRequest(context: Context?, host: String?, port: Int?, path: String?): Boolean

    fun reportResult(context: Context?, url: String, ip: String, success: Boolean, errorMessage: String?, retryCount: Int)
}

typealias ExtDnsCallback = AllnetDnsCallback
