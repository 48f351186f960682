/*
 * Exposes DynamicAreaHost as a HostProvider. initialize first registers the country-code parameter
 * handler and puts the area-host adapter at index 0, then lets DynamicAreaHost register its
 * bundled source. getCurrentHost simply delegates.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.HostProvider
import com.heytap.nearx.tangramconfig.areahost.AreaHostAdapter
import com.heytap.nearx.tangramconfig.areahost.CountryCodeParameterHandler

class RegionHostProvider : HostProvider
{
    private val DEFAULT = DynamicAreaHost()

    override fun getCurrentHost(): String {
        return DEFAULT.getCurrentHost()
    }

    override fun initialize(cloudConfig: CloudConfigCtrl) {
        cloudConfig.addParameterHandler(CountryCodeParameterHandler.create())
        cloudConfig.addAdapter(0, AreaHostAdapter.create())
        DEFAULT.initialize(cloudConfig)
    }

    companion object {
        private val keyWord = byteArrayOf(0x6f, 0x70, 0x70, 0x6f,)

        /**
         * Both property names are built from keyWord's bytes, decoded with the platform default
         * charset.
         */
        val REGION_PROP_NAME = "persist.sys." + String(keyWord) + ".region"

        val REGION_MARK_PROP_NAME = "ro." + String(keyWord) + ".regionmark"
    }
}
