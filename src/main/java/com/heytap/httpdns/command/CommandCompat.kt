package com.heytap.httpdns.command

import com.heytap.common.bean.DnsType
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.domainUnit.DomainUnitManager

// The GSLB commands as HttpDnsCore carries them out.

/** Command 5: the white list is loaded again ([immediately]: now, and the result returned). */
internal fun HttpDnsCore.resetDnList(force: Boolean, immediately: Boolean) = refreshHost(force, immediately)

/** Command 3: the host's addresses are looked up again. */
internal fun HttpDnsCore.resetIpList(host: String, once: Boolean) = refreshHost(host, once)

/** Command 4: the host goes to the given domain unit until [expire]. */
internal fun HttpDnsCore.directDnUnitSet(host: String, dnUnitSet: String, expire: Long, type: String, force: Boolean) =
    updateDomainUnit(host, dnUnitSet, expire, type, force)

/** Command 1: the host goes back to the default domain unit. */
internal fun HttpDnsCore.resetDnUnitSet(host: String, force: Boolean) =
    updateDomainUnit(host, DomainUnitManager.defaultDnUnitSet(), 0, DnsType.TYPE_HTTP.value.toString(), force)
