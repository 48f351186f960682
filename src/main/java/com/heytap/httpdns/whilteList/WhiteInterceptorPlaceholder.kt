package com.heytap.httpdns.whilteList

import com.heytap.common.Logger
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.Interceptor
import com.heytap.common.interceptor.InterceptorChain
import com.heytap.httpdns.env.DnsExtraKeys

/** Marks whether the looked-up host is white-listed and whether it is forced to the local DNS, for the lookups after it. */
class WhiteInterceptorPlaceholder(private val whiteList: WhiteList, private val logger: Logger?) : Interceptor {
    override fun intercept(chain: InterceptorChain.Chain): DnsResponse {
        val request = chain.request()
        val inWhiteList = whiteList.contains(request.getHostInfo().getHost())
        // Both flags are set before proceeding, so every later interceptor can read them.
        request.put(DnsExtraKeys.inWhiteListKey(), inWhiteList)
        // Set for every host, whether or not it is white-listed.
        request.put(DnsExtraKeys.forceLocalDnsKey(), whiteList.isForceLocalDns(request.getHostInfo().getHost()))
        logger?.debug("WhiteInterceptor", "${request.getHostInfo().getHost()} in white list: $inWhiteList")
        return chain.proceed(request)
    }
}
