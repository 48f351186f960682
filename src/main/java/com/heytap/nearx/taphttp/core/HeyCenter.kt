/*
 * Holds one client's networking components by type. Construction seeds it with a
 * connectivity-based NetworkChecker and a DeviceComponent that reads the carrier, OS version, app
 * version and model. Request and response header handlers and lookup interceptors are appended in
 * call order for the client's requests. The companion keeps process-wide services, seeded with an
 * IpAddressVerifier, and a daemon thread pool shared by every instance and created on first use.
 */
package com.heytap.nearx.taphttp.core

import android.content.Context
import android.net.ConnectivityManager
import com.heytap.common.Logger
import com.heytap.common.interceptor.Interceptor
import com.heytap.common.interfaces.DeviceComponent
import com.heytap.common.interfaces.IpAddressVerifier
import com.heytap.common.interfaces.NetworkChecker
import com.heytap.common.util.IpAddressUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import com.heytap.common.interfaces.RequestHeaderHandler
import com.heytap.common.interfaces.ResponseHeaderInterceptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The networking centre of one client: its components by type (a network checker to begin with)
 * and the header handlers its requests and responses go through.
 */
class HeyCenter(val context: Context, val logger: Logger) {
    /**
     * One component per type key; registering again under the same key replaces the earlier
     * component.
     */
    private val components = ConcurrentHashMap<Class<*>, Any>()

    /**
     * Both header lists stay null until their first handler is added, so readers must handle null.
     */
    var reqHeaderInterceptors: MutableList<RequestHeaderHandler>? = null
        private set

    var rspHeaderInterceptors: MutableList<ResponseHeaderInterceptor>? = null
        private set

    /** The address lookup steps, in order (the system DNS answers after the last). */
    val lookupInterceptors: MutableList<Interceptor> = CopyOnWriteArrayList()

    init {
        regComponent(NetworkChecker::class.java, object : NetworkChecker {
            // A missing service, or a RuntimeException such as a SecurityException, reads as no
            // network.
            @Suppress("DEPRECATION")
            override fun isNetworkAvailable(): Boolean = try {
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true
            } catch (e: RuntimeException) {
                false
            }
        })
        regComponent(DeviceComponent::class.java, object : DeviceComponent {
            // networkOperator is the MCC+MNC numeric string. It is empty when the service is
            // missing or a RuntimeException is thrown.
            override fun getCarrier(): String = try {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager?)?.networkOperator ?: ""
            } catch (e: RuntimeException) {
                ""
            }

            override fun getOsVersion(): String = android.os.Build.VERSION.RELEASE ?: ""

            // Read once: it goes into every request's Route-Data header and can't change while the app runs.
            private val versionName by lazy {
                try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
                } catch (e: Exception) {
                    ""
                }
            }

            override fun getAppVersion(): String = versionName

            override fun getModel(): String = android.os.Build.MODEL ?: ""

            // Always empty in this component.
            override fun adg(): String = ""
        })
    }

    fun addLookupInterceptors(interceptor: Interceptor) {
        lookupInterceptors.add(interceptor)
    }

    fun <T> regComponent(type: Class<T>, component: T) {
        // The cast to Any throws on a null component, so components must not be null.
        components[type] = component as Any
    }

    /** The component registered under the type, else the first registered one of that type. */
    fun <T> getComponent(type: Class<T>): T? {
        // Exact type key first. Otherwise any value that is an instance of the type, taken in the
        // map's iteration order, such as a subclass registered under its own class.
        val component = components[type] ?: components.values.firstOrNull { type.isInstance(it) }
        return component?.let { type.cast(it) }
    }

    /**
     * Appends to the list, creating the list on first use.
     */
    fun addRequestHeaderHandle(handler: RequestHeaderHandler) {
        (reqHeaderInterceptors ?: CopyOnWriteArrayList<RequestHeaderHandler>().also { reqHeaderInterceptors = it }).add(handler)
    }

    fun addResponseHeaderInterceptors(interceptor: ResponseHeaderInterceptor) {
        (rspHeaderInterceptors ?: CopyOnWriteArrayList<ResponseHeaderInterceptor>().also { rspHeaderInterceptors = it }).add(interceptor)
    }

    /** The process-wide services and the shared background pool. */
    companion object {
        private val services = ConcurrentHashMap<Class<*>, Any>()

        /**
         * The getter is renamed so it doesn't clash on the JVM with getIOExcPool below.
         */
        @get:JvmName("ioExcPool")
        val IOExcPool: ExecutorService by lazy {
            // Cached pool: idle threads are reused and new daemon threads are made as needed, so
            // they don't keep the process alive.
            Executors.newCachedThreadPool { Thread(it, "HeyCenter-io").apply { isDaemon = true } }
        }

        /**
         * Runs once when the class loads, so getService finds the verifier before any other
         * service is added.
         */
        init {
            addService(IpAddressVerifier::class.java, object : IpAddressVerifier {
                override fun verifyAsIpAddress(host: String): Boolean = IpAddressUtils.isIpAddress(host)
            })
        }

        fun getIOExcPool(): ExecutorService = IOExcPool

        fun <T> addService(type: Class<T>, service: T) {
            services[type] = service as Any
        }

        /**
         * Same lookup as getComponent, over the process-wide map.
         */
        fun <T> getService(type: Class<T>): T? =
            (services[type] ?: services.values.firstOrNull { type.isInstance(it) })?.let { type.cast(it) }
    }
}
