/*
 * Decides how calls that get special response codes or fail to connect are retried, and when
 * pooled connections are dropped. A 389 response resends the same request once. A 399 response
 * rebuilds the request with a server-chosen IP in the TAP-RETRY-IP header. changeRouteForRetry
 * later reads that header, together with the 399 code in the request's attach info, to point
 * direct routes at that IP. Per-request TriState settings override the client's retry and redirect
 * flags, and counters in the attach info limit each special retry to one use.
 */
package com.heytap.nearx.okhttp.extension

import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.bean.TriState
import com.heytap.common.interfaces.HttpDnsStub
import com.heytap.common.util.IpAddressUtils
import com.heytap.common.util.ListPicker
import com.heytap.common.util.NumberUtils
import com.heytap.nearx.okhttp.extension.retry.RetryLogic
import com.heytap.nearx.okhttp.extension.util.RequestExtFunc
import com.heytap.nearx.okhttp.extension.util.getAttachInfo
import com.heytap.nearx.okhttp3.Address
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.okhttp3.Route
import com.heytap.nearx.okhttp3.internal.connection.RouteException
import com.heytap.nearx.okhttp3.internal.connection.RouteSelector
import com.heytap.nearx.okhttp3.internal.connection.StreamAllocation
import com.heytap.nearx.okhttp3.internal.http2.StreamResetException
import com.heytap.nearx.okhttp3.internal.http3.QuicTimeoutRetryException
import com.heytap.nearx.taphttp.core.HeyCenter
import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException

class RetryStub {

    companion object {

        //根据特殊响应码构建重试请求
        @JvmStatic
        fun buildRetryRequest(
            hyCenter: HeyCenter?,
            streamAllocation: StreamAllocation?,
            route: Route?,
            userResponse: Response
        ): Request? {

            val log = hyCenter?.logger

            val requestOld = userResponse.request()

            val clientStub = hyCenter?.getComponent(HttpDnsStub::class.java)

            // Only 389 and 399 produce a retry request. Any other code falls through to null,
            // which means no special retry.
            when (userResponse.code()) {

                389 -> { // 原请求只重试一次
                    // The HttpDns component is told about the host before the once-only check, so
                    // it hears of a 389 even when no retry follows.
                    if (clientStub != null) {
                        val host = requestOld.url().host()
                        clientStub.notifyRetry(host)
                    }

                    val attachInfo = requestOld.tag(RequestAttachInfo::class.java)
                    val mRedirectCounter = attachInfo?.retryRecord

                    // retryRecord.count works as a once-only flag: the first 389 sets it to 1 and
                    // resends, and a second 389 sees 1 > 0 and returns null.
                    if (mRedirectCounter != null && NumberUtils.orZero(mRedirectCounter.count) > 0) {
                        log?.error("RetryStub", "389 retry just only once")
                        return null
                    } else {
                        mRedirectCounter?.count = 1
                    }

                    // noNewStreams stops the connection that answered from taking new streams, so
                    // the resent request does not reuse it.
                    streamAllocation?.noNewStreams()
                    log?.debug(
                        "RetryStub", userResponse.code()
                            .toString() + " code clear the connection"
                    )
                    return requestOld
                }
                399 -> { // 携带服务端下发的重试IP重试

                    val retryIp = getRetryIp(userResponse.header("TAP-RETRY-IP"))
                    val builder = requestOld.newBuilder()
                    if (!retryIp.isNullOrEmpty()) {
                        // Last-Ip records the address the 399 came from. TAP-RETRY-IP is then
                        // replaced by the single chosen IP, which changeRouteForRetry later reads.
                        route?.socketAddress()?.address?.hostAddress?.let {
                            builder.header("Last-Ip", it)
                        }
                        builder.header("TAP-RETRY-IP", retryIp)
                    }
                    // MAX-RETRY is set even when no usable retry IP came back, in which case any
                    // existing TAP-RETRY-IP header is left as it was.
                    builder.header("MAX-RETRY", "TRUE")
                    streamAllocation?.noNewStreams()
                    log?.debug(
                        "RetryStub", userResponse.code()
                            .toString() + " code clear the connection"
                    )
                    return builder.build()
                }
            }

            return null
        }

        //从逗号分隔的IP列表中随机选取一个有效IP
        private fun getRetryIp(retryIps: String?): String? {
            // Returns null for a missing, empty or all-invalid list, so ListPicker.randomIndex is
            // only called with at least one entry.
            if (retryIps.isNullOrEmpty()) {
                return null
            }
            val ipList = retryIps.split(",").filter {
                IpAddressUtils.isIpAddress(it) && it.trim().isNotEmpty()
            }.toList()
            if (ipList.isEmpty()) {
                return null
            }
            return ipList[ListPicker.randomIndex(ipList.size)]
        }

        /**
         * Allows a custom retry only when the message mentions connect or the exception is
         * UnknownHostException. Each allowed retry is counted on the request through
         * RequestExtFunc, so the limit holds across attempts.
         */
        @JvmStatic
        fun canRecover(hyCenter: HeyCenter?, chain: Interceptor.Chain, exception: IOException): Boolean {
            if ((exception.message?.contains("connect") == true || exception is UnknownHostException)) {
                val log = hyCenter?.logger

                var retryNumber = RequestExtFunc.getRetryTime(chain.request())

                var configHttpdns: Int? = null
                val clientStubCompont = hyCenter?.getComponent(HttpDnsStub::class.java)
                clientStubCompont?.run {
                    configHttpdns = this.retryTimes(chain.request().url.host())
                }

                var configBusiness: Int? = null
                val retryLogic = hyCenter?.getComponent(RetryLogic::class.java)
                retryLogic?.run {
                    configBusiness = this.isRetry(chain.request().url.host())
                }

                // The limit is the larger of the HttpDns and business settings when both exist,
                // otherwise whichever one exists, otherwise 0. For example, HttpDns 2 and business
                // 3 give 3: counts 0, 1 and 2 return true, and the fourth call returns false.
                val config: Int =
                    configHttpdns?.let {
                        configBusiness?.let { businessConfig ->
                            Math.max(it, businessConfig)
                        }
                    } ?: configHttpdns ?: configBusiness ?: 0

                return if (retryNumber < config) {
                    retryNumber += 1
                    RequestExtFunc.setRetryTime(chain.request(), retryNumber)
                    log?.debug(
                        "RetryStub Custom",
                        "enterRetry start ,number $retryNumber of retry times , url is ${chain.request().url}"
                    )
                    RequestExtFunc.setRetryStatus(chain.request())
                    true
                } else {
                    false
                }
            }
            return false
        }

        /**
         * Returns a replacement route selection for a request resent after a 399, or null to keep
         * normal route selection. It needs the 399 code in the attach info and the TAP-RETRY-IP
         * header set by buildRetryRequest.
         */
        @Throws(InterruptedIOException::class, UnknownHostException::class)
        fun changeRouteForRetry(
            request: Request,
            selection: RouteSelector.Selection?,
            route: Route?
        ): RouteSelector.Selection? {

            val file = request.tag(RequestAttachInfo::class.java)
            val header = file?.responseCode ?: return null

            if (header != 399) {
                return null
            }
            val sIp = request.header("TAP-RETRY-IP")
            val recorder = request.tag(RequestAttachInfo::class.java)
            val mRecorder = recorder?.ipRetryRecord
            // ipRetryRecord allows the IP override only once; a second pass throws
            // InterruptedIOException rather than returning null.
            if (mRecorder != null && mRecorder.count > 0) {
                throw InterruptedIOException("399 cant't retry more than once")
            } else {
                mRecorder?.count = 1
            }
            // Only the first comma-separated entry is used, and it must be a literal IP address,
            // otherwise null is returned.
            val routes = sIp?.split(",".toRegex())
            routes?.let {
                val mainIp = it.firstOrNull()
                if (mainIp != null && IpAddressUtils.isIpAddress(mainIp)) {
                    // When there is a selection, every route in it is pointed at the IP. Without
                    // one, only the current route is converted, and a null route gives null.
                    val selectionNew = if (selection?.all != null) {
                        selection.all.map { routeIt ->
                            routeIt
                                .convertRoute(
                                    address = routeIt.address(),
                                    ipVersionString = mainIp
                                )
                        }
                    } else {
                        route?.run {
                            listOf(
                                this.convertRoute(
                                    address = this.address(),
                                    ipVersionString = mainIp
                                )
                            )
                        }
                    }
                    if (!selectionNew.isNullOrEmpty()) {
                        return RouteSelector.Selection(selectionNew)
                    }
                }
            }
            return null
        }

        /**
         * Returns a route with the same address, proxy and port but the new IP. A route through a
         * non-direct proxy is returned unchanged.
         */
        private fun Route.convertRoute(
            address: Address,
            ipVersionString: String
        ): Route {
            val domain = address.url().host()
            val oldSocketAddress = socketAddress()
            val mProxy = proxy()
            var route = this
            if (mProxy.type() === Proxy.Type.DIRECT) {
                val inetAddress = when {
                    // For IPv4, getByAddress attaches the domain as the host name without a DNS
                    // lookup. For IPv6, the literal is parsed by getByName, which also needs no
                    // lookup.
                    IpAddressUtils.isIpv4(ipVersionString) -> InetAddress.getByAddress(
                        domain,
                        IpAddressUtils.toAddressBytes(ipVersionString)
                    )
                    IpAddressUtils.isIpv6(ipVersionString) -> InetAddress.getByName(ipVersionString)
                    else -> null
                }
                val inetSocketAddrNew =
                    InetSocketAddress(inetAddress, oldSocketAddress.port)
                route = Route(address, mProxy, inetSocketAddrNew)
            }
            return route
        }

        //未设置时使用OkHttpClient的默认配置
        @JvmStatic
        fun retryOnConnectionFailure(request: Request, client: OkHttpClient): Boolean {
            val attach: RequestAttachInfo? = request.getAttachInfo()
            val mRetryOnConnectionFailure = attach?.retryOnConnectionFailure ?: TriState.NONE
            return if (mRetryOnConnectionFailure != TriState.NONE)
                mRetryOnConnectionFailure == TriState.TRUE
            else
                client.retryOnConnectionFailure()
        }

        //重定向
        //未设置时使用OkHttpClient的默认配置
        @JvmStatic
        fun followRedirects(request: Request, client: OkHttpClient): Boolean {
            val attach = request.tag(RequestAttachInfo::class.java)
            val mFollowRedirects = attach?.followRedirects
            // As in retryOnConnectionFailure, a missing attach info falls back to the client
            // setting.
            return if (attach != null && mFollowRedirects != TriState.NONE)
                mFollowRedirects == TriState.TRUE
            else
                client.followRedirects()
        }

        //HTTP与HTTPS之间的重定向
        @JvmStatic
        fun followSslRedirects(request: Request, client: OkHttpClient): Boolean {
            val attach = request.tag(RequestAttachInfo::class.java)
            val mFollowSslRedirects = attach?.followSslRedirects
            return if (attach != null && mFollowSslRedirects != TriState.NONE)
                mFollowSslRedirects == TriState.TRUE
            else
                client.followSslRedirects()
        }

        //逐出连接池
        @JvmStatic
        fun evictWhenException(
            exception: Exception,
            okHttpClient: OkHttpClient,
            allocation: StreamAllocation?
        ) {
            // A RouteException or a plain IOException evicts the connection from the pool. A
            // stream reset or a QUIC timeout-retry exception leaves it pooled, and nothing happens
            // unless the allocation has an address.
            if ((exception is RouteException ||
                        (exception is IOException &&
                                (exception !is StreamResetException &&
                                        exception !is QuicTimeoutRetryException))) &&
                allocation != null &&
                allocation.address != null
            ) {
                okHttpClient
                    .connectionPool()
                    .evict(allocation.connection())
            }
        }

        //逐出连接池
        @JvmStatic
        fun evictWhenServerError(
            response: Response?,
            okHttpClient: OkHttpClient,
            allocation: StreamAllocation?
        ) {
            // Any 5xx response, for example 503, evicts the allocation's connection so the pool
            // does not hand it out again.
            if (response != null && response.code >= 500 && allocation != null && allocation.address != null) {
                okHttpClient
                    .connectionPool()
                    .evict(allocation.connection())
            }
        }
    }
}
