/*
 * Serves as a HostSource by passing each hosts() call to a ServerHostProvider built once from the
 * environment.
 */
package com.heytap.httpdns.serverHost

import com.heytap.httpdns.DatabaseHelper
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.httpdns.env.DnsEnv
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

/** The DNS servers the HTTP DNS service asks: those of its environment. */
class ServerHostManager(
    private val env: DnsEnv,
    private val dnsConfig: DnsConfig,
    private val deviceResource: DeviceResource,
    private val database: DatabaseHelper,
    private val statHelper: HttpStatHelper?
) : HostSource {
    private val provider = ServerHostProvider.create(env)

    /**
     * The provider splits its URL setting again on each call, so a change to that setting shows up
     * at once.
     */
    override fun hosts(): List<String> = provider.hosts()
}
