package com.heytap.nearx.taphttp.core

import android.content.Context
import android.net.ConnectivityManager
import com.heytap.common.Logger
import com.heytap.common.interfaces.NetworkChecker
import com.heytap.common.interfaces.RequestHeaderHandler
import com.heytap.common.interfaces.ResponseHeaderInterceptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The networking centre of one client: its components by type (a network checker to begin with)
 * and the header handlers its requests and responses go through.
 */
class HeyCenter(val context: Context, val logger: Logger) {
    private val components = ConcurrentHashMap<Class<*>, Any>()

    var reqHeaderInterceptors: MutableList<RequestHeaderHandler>? = null
        private set

    var rspHeaderInterceptors: MutableList<ResponseHeaderInterceptor>? = null
        private set

    init {
        regComponent(NetworkChecker::class.java, object : NetworkChecker {
            @Suppress("DEPRECATION")
            override fun isNetworkAvailable(): Boolean = try {
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true
            } catch (e: RuntimeException) {
                false
            }
        })
    }

    fun <T> regComponent(type: Class<T>, component: T) {
        components[type] = component as Any
    }

    /** The component registered under the type, else the first registered one of that type. */
    fun <T> getComponent(type: Class<T>): T? {
        val component = components[type] ?: components.values.firstOrNull { type.isInstance(it) }
        return component?.let { type.cast(it) }
    }

    fun addRequestHeaderHandle(handler: RequestHeaderHandler) {
        (reqHeaderInterceptors ?: CopyOnWriteArrayList<RequestHeaderHandler>().also { reqHeaderInterceptors = it }).add(handler)
    }

    fun addResponseHeaderInterceptors(interceptor: ResponseHeaderInterceptor) {
        (rspHeaderInterceptors ?: CopyOnWriteArrayList<ResponseHeaderInterceptor>().also { rspHeaderInterceptors = it }).add(interceptor)
    }
}
