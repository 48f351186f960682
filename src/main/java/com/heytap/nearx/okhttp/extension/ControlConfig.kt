/*
 * Tells the cloud config which config feeds an update service. Each known service class maps to a
 * config name, and the name is paired with type 1.
 */
package com.heytap.nearx.okhttp.extension

import com.heytap.ipswitcher.config.IpConfigUpdate
import com.heytap.nearx.okhttp.extension.connection.IConnectionUpdate
import com.heytap.nearx.okhttp.extension.gslbconfig.GslbUpdate
import com.heytap.nearx.okhttp.extension.quicconfig.IQuicConfigUpdate
import com.heytap.nearx.okhttp.extension.retry.RetryUpdate
import com.heytap.nearx.okhttp.extension.timeouts.ITimeoutsUpdate
import com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig.WeakNetConfigAppBackRunningService
import com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig.WeakNetConfigAppRunningService
import com.heytap.nearx.okhttp.trace.SettingUpdate
import com.heytap.nearx.tangramconfig.api.HostProvider

/**
 * Names the cloud config of each of the networking centre's update services (all rows configs,
 * type 1).
 */
class ControlConfig(private val ipv6Config: IPv6Config, private val traceConfig: AppTraceConfig) : HostProvider {
    /**
     * The match is by exact class, so a subclass or implementation of one of these services gets
     * null, and so does any other class.
     */
    override fun configInfo(service: Class<*>): Pair<String, Int>? = when (service) {
        // Example: IpConfigUpdate gives the pair ("IpConfig", 1).
        IpConfigUpdate::class.java -> "IpConfig"
        SettingUpdate::class.java -> "TraceSetting"
        RetryUpdate::class.java -> "RetryUrl"
        GslbUpdate::class.java -> "GSLB"
        ITimeoutsUpdate::class.java -> "CallTimeoutsConfig"
        // Names keep their exact case, as with the lower-case connectionConfig.
        IConnectionUpdate::class.java -> "connectionConfig"
        IQuicConfigUpdate::class.java -> "QuicConfig"
        WeakNetConfigAppRunningService::class.java -> "WeakNetDetect_AppRunningDetect"
        WeakNetConfigAppBackRunningService::class.java -> "WeakNetDetect_AppBackRunningDetect"
        else -> null
    }?.let { it to 1 }
}
