package com.heytap.nearx.okhttp.extension.util

import com.heytap.common.bean.RequestAttachInfo
import com.heytap.nearx.okhttp3.Request

/** A request's attach info (its tag), or null. */
fun Request.getAttachInfo(): RequestAttachInfo? = tag(RequestAttachInfo::class.java)

/** The per-request state the network library keeps in a request's attach info; a request without one keeps none. */
object RequestExtFunc {
    @JvmStatic
    fun getRetryTime(request: Request): Int = request.getAttachInfo()?.retryTime ?: 0

    @JvmStatic
    fun setRetryTime(request: Request, times: Int) {
        // Without attach info the value is dropped, and getRetryTime stays 0.
        request.getAttachInfo()?.retryTime = times
    }

    @JvmStatic
    fun setRetryStatus(request: Request) {
        request.getAttachInfo()?.retrying = true
    }

    @JvmStatic
    fun isEnableCustomizeHeader(request: Request): Boolean = request.getAttachInfo()?.enableCustomizeHeader ?: true
}
