package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.CloudConfigCtrl

/**
 * An area host that names the current config server URL; [configInfo] may give a service class
 * its config code and type.
 */
interface HostProvider : AreaHost {

    /**
     * Empty by default, the same value the update host gives while the network is unavailable.
     */
    fun getCurrentHost(): String = ""

    fun initialize(cloudConfig: CloudConfigCtrl) {}

    override fun attach(cloudConfig: CloudConfigCtrl) = initialize(cloudConfig)

    fun configInfo(service: Class<*>): Pair<String, Int>? = null

    companion object {
        private val DEFAULT = object : HostProvider {}

        fun getDefault(): HostProvider = DEFAULT
    }
}
