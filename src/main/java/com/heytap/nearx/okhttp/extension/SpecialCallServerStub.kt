/*
 * Lets registered header hooks rewrite the outgoing request, sends it, then lets response hooks
 * read the reply's headers before HeaderUtils post-processes the response. tapCloudHeader carries
 * the TAP-APP-CONF-VER value from the request side into handleResponseHeaders, and it stays on the
 * instance between calls. Failures are logged at debug level and rethrown unchanged.
 */
package com.heytap.nearx.okhttp.extension

import com.heytap.common.Logger
import com.heytap.common.interfaces.RequestHeaderInterceptor
import com.heytap.common.interfaces.ResponseHeaderInterceptor
import com.heytap.nearx.okhttp.extension.util.HeaderUtils
import com.heytap.nearx.okhttp.extension.util.RequestExtFunc
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.taphttp.core.HeyCenter

class SpecialCallServerStub(val heyCenter: HeyCenter?) : Interceptor {
    /**
     * Holds the last TAP-APP-CONF-VER value supplied by a request hook on this instance; it stays
     * empty until one is supplied.
     */
    private var tapCloudHeader = ""

    companion object {
        const val TAG = "SpecialCallServerStub"
    }

    private val logger: Logger? by lazy {
        heyCenter?.logger
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Hooks run only when the request opts in; otherwise the request is sent as received.
        if (RequestExtFunc.isEnableCustomizeHeader(request)) {
            heyCenter?.reqHeaderInterceptors?.apply {
                var builder = request.newBuilder()
                this?.forEach { reqHeaderInterceptors: RequestHeaderInterceptor ->
                    val url = request.url().toString()
                    reqHeaderInterceptors.addRequestHeader(url).forEach {
                        // An empty value deletes the header, and return@forEach skips to the next
                        // entry, like continue.
                        if (it.value.isEmpty()) {
                            builder?.removeHeader(it.key)
                            return@forEach
                        }
                        // The new value is computed by HeaderUtils.handleRequestHeader from the
                        // hook's value and the values the request already carries.
                        if (it.key == "TAP-APP-CONF-VER") {
                            tapCloudHeader = it.value
                            var tapConfigHeaderOff =
                                request.headers().values(it.key).toMutableList()
                            builder?.header(
                                it.key,
                                HeaderUtils.handleRequestHeader(
                                    it.value,
                                    tapConfigHeaderOff
                                )
                            )
                            return@forEach
                        }
                        // Any other header is replaced with the hook's value, so a later hook
                        // overwrites an earlier one for the same name.
                        builder?.header(it.key, it.value)
                    }
                }
                request = builder?.build() ?: request
            }
        }
        logger?.info(
            TAG,
            "request online : url:${request.url()},\n "
        )
        logger?.info(
            TAG,
            "request online:host${request.url().host()} \n headers ${request.headers()}"
        )
        return try {
            val response = chain.proceed(request)
            heyCenter?.rspHeaderInterceptors?.apply {
                this?.forEach { interceptor: ResponseHeaderInterceptor ->
                    val url = request.url().toString()
                    // Response hooks get a header lookup on the raw response, before
                    // handleResponseHeaders produces the response that is returned.
                    interceptor.handleRspHeader(url, { name -> response.header(name) })
                }
            }
            HeaderUtils.run {
                val newResponse = handleResponseHeaders(response, tapCloudHeader)
                logger?.info(
                    TAG,
                    "response online : protocol: ${newResponse.protocol()}, code:${newResponse.code()} ,url:${request.url()}"
                )
                logger?.info(
                    TAG,
                    "response online: host:${request.url().host()},headers:${newResponse.headers()}"
                )
                newResponse
            }
        } catch (e: Throwable) {
            val errorMsg = "call server failed"
            logger?.debug(TAG, errorMsg, e)
            throw e
        }
    }
}
