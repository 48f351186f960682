// Stand-in for the IPv6 switcher module (com.heytap.ipswitcher, not in the project): it switches
// nothing.
package com.heytap.ipswitcher

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

class IpSwitcher private constructor() {
    fun init(center: HeyCenter) {}

    fun setCloudConfigCtrl(ctrl: CloudConfigCtrl, center: HeyCenter, productId: String) {}

    companion object {
        private val INSTANCE = IpSwitcher()

        fun getInstance(): IpSwitcher = INSTANCE
    }
}
