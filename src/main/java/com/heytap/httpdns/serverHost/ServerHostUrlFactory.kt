package com.heytap.httpdns.serverHost

import com.heytap.httpdns.env.DnsEnv

/**
 * Callers get the manager itself, so the servers are read afresh on each use.
 */
object ServerHostUrlFactory {
    /** The servers of [manager] (the environment only picks them there). */
    fun create(env: DnsEnv, manager: ServerHostManager): HostSource = manager
}
