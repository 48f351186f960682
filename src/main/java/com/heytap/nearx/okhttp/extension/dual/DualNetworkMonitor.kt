/*
 * Registers and unregisters one system network callback per network type, each a
 * NetworkCallbackWrapper that forwards events to the observer group shared with the manager. A
 * non-null callback field means its type is registered: registerNetwork returns early while it is
 * set and unregisterNetwork clears it, so repeated registrations make only one system call.
 * Failures from the connectivity service are swallowed in both directions, and callers get no
 * result.
 */
package com.heytap.nearx.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.heytap.annotation.RequiresApi
import com.heytap.common.network.NetworkType

internal class DualNetworkMonitor(private val context: Context,
        private val networkObserverGroup: NetworkObserverGroup) {

    companion object {

        /**
         * The same capability is used here to request the secondary Wi-Fi network and in
         * DualNetworkManager.isSatisfied to recognise it.
         */
        const val CAPABILITY = 30

        const val TRANSPORT_WIFI_EXT = 8

        @JvmStatic
        fun getConnectivityManager(context: Context?): ConnectivityManager {
            return (context?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    ?: throw NullPointerException("null cannot be cast to non-null type android.net.ConnectivityManager")) as ConnectivityManager
        }
    }

    @Volatile
    private var subWifiCallback: ConnectivityManager.NetworkCallback? = null

    @Volatile
    private var wifiCallback: ConnectivityManager.NetworkCallback? = null

    @Volatile
    private var cellularCallback: ConnectivityManager.NetworkCallback? = null

    @SuppressLint("WrongConstant", "MissingPermission")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun registerNetwork(type: NetworkType) {
        try {
            val connectivityManager: ConnectivityManager? = getConnectivityManager(context)
            val builder: NetworkRequest.Builder = NetworkRequest.Builder()

            val networkRequest: NetworkRequest
            // Cellular and secondary Wi-Fi use requestNetwork, which asks the system to bring up a
            // matching network, while Wi-Fi uses registerNetworkCallback, which only listens for
            // matching networks.
            when {
                NetworkType.CELLULAR == type -> {
                    // The early return keeps at most one callback per type until it is
                    // unregistered.
                    if (cellularCallback != null) {
                        return
                    }
                    networkRequest = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                            .build()
                    cellularCallback = NetworkCallbackWrapper(NetworkType.CELLULAR, networkObserverGroup)
                    cellularCallback?.also {
                        connectivityManager?.requestNetwork(networkRequest, it)
                    }
                }
                NetworkType.WIFI == type -> {
                    if (wifiCallback != null) {
                        return
                    }
                    networkRequest = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .build()
                    wifiCallback = NetworkCallbackWrapper(NetworkType.WIFI, networkObserverGroup)
                    wifiCallback?.also {
                        connectivityManager?.registerNetworkCallback(networkRequest, it)
                    }
                }
                NetworkType.SUB_WIFI == type -> {
                    if (subWifiCallback != null) {
                        return
                    }
                    // This request names no transport, only internet plus the extra capability.
                    networkRequest = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addCapability(CAPABILITY)
                            .build()
                    subWifiCallback = NetworkCallbackWrapper(NetworkType.SUB_WIFI, networkObserverGroup)
                    subWifiCallback?.also {
                        connectivityManager?.requestNetwork(networkRequest, it)
                    }
                }
                else -> {
                    return
                }
            }
        } catch (ey: Throwable) {
            // Any failure ends registration silently with no result for the caller.
            return
        }

    }

    /**
     * Each branch unregisters the stored callback if there is one and nulls the field, so a later
     * registerNetwork builds a new callback; for a type never registered this only clears an
     * already-null field.
     */
    fun unregisterNetwork(type: NetworkType) {
        try {
            val connectivityManager: ConnectivityManager? = getConnectivityManager(context)
            connectivityManager?.apply {
                if (NetworkType.CELLULAR == type) {
                    cellularCallback?.also { unregisterNetworkCallback(it) }
                    cellularCallback = null
                } else if (NetworkType.WIFI == type) {
                    wifiCallback?.also { unregisterNetworkCallback(it) }
                    wifiCallback = null
                } else if (NetworkType.SUB_WIFI == type) {
                    subWifiCallback?.also { unregisterNetworkCallback(it) }
                    subWifiCallback = null
                }
            }


        } catch (ey: Throwable) {
        }
    }


}
