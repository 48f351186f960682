/*
 * Adapts names and signatures between the combine classes: it builds the server-answer parser and
 * the combined interceptor, exposes the logger from DnsUnionLogic, and turns a cached or fetched
 * lookup into a domain unit entity. The all-net callback is wrapped as a LocalDnsSource, so its
 * checkRequest decides when the system DNS is used.
 */
package com.heytap.httpdns.combine

import com.heytap.common.Logger
import com.heytap.common.bean.UrlInfo
import com.heytap.httpdns.allnet.AllnetHttpDnsManager
import com.heytap.httpdns.allnet.ExtDnsCallback
import com.heytap.httpdns.allnet.LocalDnsSource
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.serverHost.ServerHostResponse
import kotlin.jvm.internal.Ref
import okhttp3.httpdns.IpInfo

// The names the combine classes call each other by.

internal typealias FetchBeforeHook = EmptyHook

/** The server answer's parser for a lookup of [domain]. */
@Suppress("UNCHECKED_CAST")
internal fun FetchCallback(
    carrier: Ref.ObjectRef<String?>,
    info: AddressInfo,
    logic: DnsUnionLogic,
    server: String,
    domain: String
): (ServerHostResponse?) -> Pair<DomainUnitEntity, List<IpInfo>>? =
    ServerHostResponseMapper(carrier as Ref.ObjectRef<String>, info, logic, server, domain)
        as (ServerHostResponse?) -> Pair<DomainUnitEntity, List<IpInfo>>?

/** The combined lookup; the all-net callback decides which hosts go to the system DNS. */
internal fun DnsCombineInterceptor(
    dnsUnionLogic: DnsUnionLogic,
    logger: Logger?,
    enableHttpDns: Boolean,
    enableAllnetDns: Boolean,
    extDnsCallback: ExtDnsCallback?
): DnsCombineInterceptor = DnsCombineInterceptor(dnsUnionLogic, logger, enableHttpDns, enableAllnetDns, extDnsCallback?.let { callback ->
    object : LocalDnsSource {
        // A null callback gives no LocalDnsSource; otherwise checkRequest, given the device
        // context, host, port and URL, decides whether the lookup goes to the system DNS.
        override fun shouldUseLocalDns(deviceResource: DeviceResource, host: String, port: Int, url: String): Boolean =
            callback.checkRequest(deviceResource.context, host, port, url)
    }
})

internal val DnsUnionLogic.logger: Logger
    get() = getDeviceResource().logger()

internal fun DnsUnionLogic.getDnsEnv(): DnsUnionLogic = this

/** The domain unit and addresses of the URL's host, from the cache or the server. */
internal fun DnsUnionLogic.resolveDomainUnit(info: UrlInfo): Pair<DomainUnitEntity?, List<IpInfo>?> {
    val (unit, ips) = lookup(DnsIndex(info.getHost(), info.getPort()))
    // A null or empty unit string gives a null entity while the addresses are still returned; a
    // built entity has expire 0, takes aug from the config and takes adg from the device info.
    val entity = if (unit.isNullOrEmpty()) null
    else DomainUnitEntity(unit, 0, info.getHost(), getConfig().aug(), getDeviceResource().deviceInfo().adg())
    return entity to ips
}

internal fun DnsUnionLogic.createDomainUnitEntity(tapIndexDomain: String, unitLine: String) =
    createDomainUnitEntity(tapIndexDomain, unitLine)

internal fun DnsUnionLogic.parseIpInfo(requestDomain: String, ipFormat: String, line: String, domainUnitSet: String?) =
    parseIpInfo(requestDomain, ipFormat, line, domainUnitSet)

/**
 * A null error is reported as an empty string.
 */
internal fun DnsUnionLogic.reportLookupFailure(ip: String, host: String, error: String?) =
    reportLookupFailure(ip, host, error ?: "")

/**
 * Forwards to the companion's checkRequest, passing the device context.
 */
internal fun AllnetHttpDnsManager.Companion.shouldUseLocalDns(deviceResource: DeviceResource, host: String, port: Int, url: String) =
    checkRequest(deviceResource.context, host, port, url)
