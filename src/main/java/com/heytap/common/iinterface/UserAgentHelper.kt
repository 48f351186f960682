/*
 * Keeps one User-Agent per networking centre; setting it again replaces it, and weak keys drop
 * entries of unreachable centres.
 */
package com.heytap.common.iinterface

import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.WeakHashMap

/** The User-Agent each networking centre sends. */
object UserAgentHelper {
    private val agents = WeakHashMap<HeyCenter, String>()

    @Synchronized
    fun setUserAgent(center: HeyCenter, userAgent: String) {
        agents[center] = userAgent
    }
}
