package com.heytap.common.interceptor

import com.heytap.common.bean.DnsResponse
import java.net.UnknownHostException

/** One step of an address lookup. */
interface Interceptor {
    /**
     * Throw UnknownHostException when the host cannot be resolved.
     */
    @Throws(UnknownHostException::class)
    fun intercept(chain: InterceptorChain.Chain): DnsResponse
}
