/*
 * Passes a DNS request through the interceptors in list order, each given a chain that points at
 * the next index. When the index passes the end, the system resolver answers with code 0 and every
 * address tagged TYPE_LOCAL.
 */
package com.heytap.common.interceptor

import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.bean.DnsType
import java.net.InetAddress
import okhttp3.httpdns.IpInfo

/**
 * Runs the lookup interceptors in order; after the last one the system DNS answers.
 */
class InterceptorChain(private val interceptors: List<Interceptor>) {

    interface Chain {
        fun request(): DnsRequest

        fun proceed(request: DnsRequest): DnsResponse
    }

    fun proceed(request: DnsRequest): DnsResponse = RealChain(0, request).proceed(request)

    private inner class RealChain(private val index: Int, private val request: DnsRequest) : Chain {
        override fun request() = request

        override fun proceed(request: DnsRequest): DnsResponse {
            // With two interceptors, indexes 0 and 1 call them and index 2 falls through to the
            // system lookup.
            if (index < interceptors.size) {
                return interceptors[index].intercept(RealChain(index + 1, request))
            }
            val host = request.getHostInfo().getHost()
            // getAllByName throws UnknownHostException when nothing resolves, and it propagates
            // back through every interceptor.
            val ips = InetAddress.getAllByName(host).map {
                IpInfo(host, DnsType.TYPE_LOCAL.value, 0L, "", it.hostAddress ?: "", inetAddress = it,
                    inetAddressList = java.util.concurrent.CopyOnWriteArrayList(listOf(it)))
            }
            return DnsResponse.Builder(request).ipList(ips.toMutableList()).code(0).build()
        }
    }
}
