package com.heytap.nearx.taphttp.statitics

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDomainSwitcher
import com.heytap.nearx.taphttp.core.HeyCenter

/** The network statistics: HTTP DNS lookups are logged. */
class HttpStatHelper(
    private val center: HeyCenter,
    private val mConfig: HttpStatConfig,
    private val sharedPreferences: SharedPreferences,
    private val domainSwitcher: IDomainSwitcher?
) {
    val logger: Logger
        get() = center.logger

    val context: Context
        get() = center.context

    /** The app's statistics SDK; this app has none. */
    val statisticSdkCaller: Any? = null

    /**
     * A null msg prints as "null".
     */
    fun reportHttpDns(success: Boolean, ip: String, host: String, region: String, adg: String, aug: String, msg: String?) {
        // With statistics switched off nothing is logged.
        if (!mConfig.enable) return
        logger.debug("HttpStat", "httpdns ${if (success) "ok" else "failed"} host=$host server=$ip region=$region adg=$adg aug=$aug $msg")
    }

    companion object {
        /** The app code the network statistics and exception tracking are filed under. */
        const val APP_CODE = 20214
    }
}
