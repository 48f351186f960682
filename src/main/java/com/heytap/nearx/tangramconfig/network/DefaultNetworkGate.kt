package com.heytap.nearx.tangramconfig.network

/** Used when the app registers no gate: updates may go. */
class DefaultNetworkGate : NetworkGate {
    /**
     * Never holds updates back.
     */
    override fun isAvailable(): Boolean = true
}
