package com.heytap.nearx.okhttp.trace

import com.heytap.common.Logger
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.Response
import com.heytap.trace.AppTraceHelper

/** The trace settings' cloud-config service (its type). */
interface SettingUpdate

/** Traces calls: the trace module is absent, so each call goes on unchanged and is logged. */
class AppTraceInterceptor(private val logger: Logger, private val helper: AppTraceHelper?) : Interceptor {
    /**
     * Logs the URL at verbose level and proceeds with the unmodified request; helper is not used.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logger.verbose("AppTrace", "call ${request.url()}")
        return chain.proceed(request)
    }
}
