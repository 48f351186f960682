package com.heytap.nearx.okhttp.extension.dual

import android.net.Network
import com.heytap.common.network.NetworkType

/** Told when a network of a type comes or goes. */
interface INetworkObserver {
    /**
     * The type this observer is registered for; the group itself uses DEFAULT.
     */
    val type: NetworkType

    fun onAvailable(network: Network?, type: NetworkType)

    fun onLost(network: Network?, type: NetworkType)
}
