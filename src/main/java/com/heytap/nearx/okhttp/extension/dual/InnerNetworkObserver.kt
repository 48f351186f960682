/*
 * Tracks which Android Network fills the Wi-Fi, sub-Wi-Fi and cellular slots of a
 * DualNetworkManager, which it holds only weakly so it never keeps the manager alive. Each
 * callback event first turns a Wi-Fi network that has capability 30 into SUB_WIFI. It then stores
 * the network in the matching manager slot, or clears that slot. Events still typed WIFI whose
 * network equals the stored sub-Wi-Fi network are dropped and reported as null.
 */
package com.heytap.nearx.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.os.Build
import com.heytap.annotation.RequiresApi
import com.heytap.common.net.NetworkType
import java.lang.ref.WeakReference

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class InnerNetworkObserver(
    private val networkManagerRef: WeakReference<DualNetworkManager>,
    private val networkType: NetworkType
) {
    @SuppressLint(
        "WrongConstant",
        "MissingPermission"
    )
    /**
     * True only when the connectivity manager exists and the network's capabilities report
     * capability 30; a null manager, null capabilities or a null network all give false.
     */
    private fun isSubWifi(context: Context, network: Network?): Boolean {
        val cm = DualNetworkMonitor.getConnectivityManager(context)
        if (cm?.getNetworkCapabilities(network)?.hasCapability(30) == true) {
            return true
        }
        return false
    }

    fun getType(): NetworkType {
        return networkType
    }

    /**
     * Returns the resolved type. If the manager has been collected, it returns type unchanged and
     * touches no slot; a reclassified Wi-Fi gives SUB_WIFI, and an ignored event gives null.
     */
    fun onAvailable(network: Network?, type: NetworkType): NetworkType? {
        val dualNetworkManager = networkManagerRef.get()
        var realType = type
        dualNetworkManager?.let { manager ->
            manager.logger?.d("DualNetworkManager", "onAvailable: $realType , id: $network")
            if (NetworkType.WIFI == realType && isSubWifi(manager.getContext(), network)) {
                realType = NetworkType.SUB_WIFI
            }
            manager.logger?.d("DualNetworkManager", "onAvailable: real $realType")
            // Skips an event still typed WIFI that names the network already stored as sub-Wi-Fi,
            // so that network is not also written into the main Wi-Fi slot.
            if (realType == NetworkType.WIFI && network.toString() == manager.getSubWifiNetwork(false)
                    .toString()
            ) {
                return null
            }
            when {
                NetworkType.WIFI == realType -> {
                    // The previous Wi-Fi value is read before it is overwritten, so only the
                    // change from no Wi-Fi to some Wi-Fi resets the cellular observer.
                    val iswifi = manager.getWifiNet()
                    manager.setWifiNetwork(network)
                    if (iswifi == null) {
                        manager.resetCellularObserver()
                    }
                }
                NetworkType.CELLULAR == realType -> {
                    manager.setCellularNetwork(network)
                }
                NetworkType.SUB_WIFI == realType -> {
                    manager.setSubWifiNetwork(network)
                }
                else -> {
                }
            }

        }
        return realType
    }

    /**
     * Mirrors onAvailable, but clears the resolved slot to null instead of storing the network.
     */
    fun onLost(network: Network?, type: NetworkType): NetworkType? {
        val dualNetworkManager = networkManagerRef.get()
        var realType = type
        dualNetworkManager?.let { manager ->
            manager.logger?.d("DualNetworkManager", "onLost: $realType , id: $network")
            if (NetworkType.WIFI == realType && isSubWifi(manager.getContext(), network)) {
                realType = NetworkType.SUB_WIFI
            }
            manager.logger?.d("DualNetworkManager", "onLost: real $realType")
            if (realType == NetworkType.WIFI && network.toString() == manager.getSubWifiNetwork(false)
                    .toString()
            ) {
                return null
            }
            when {
                NetworkType.WIFI == realType -> {
                    manager.setWifiNetwork(null)
                }
                NetworkType.CELLULAR == realType -> {
                    manager.setCellularNetwork(null)
                }
                NetworkType.SUB_WIFI == realType -> {
                    manager.setSubWifiNetwork(null)
                }
                else -> {
                }
            }
        }
        return realType
    }

}
