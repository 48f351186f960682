package com.heytap.nearx.tangramconfig.network

/** Whether updates may go over the network. */
interface NetworkGate {
    fun isAvailable(): Boolean
}
