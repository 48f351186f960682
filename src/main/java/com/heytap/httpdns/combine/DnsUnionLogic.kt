/*
 * Resolves hosts through an HTTP DNS service by joining a per-host unit set with cached ip lists,
 * and fetches from the server when the cache misses or holds only expired entries. lookup reads
 * the unit set and asks lookupFromCache for ips that match the port, carrier and unit set.
 * Depending on the status it gets back, it refreshes through refreshHost either synchronously or
 * in the background. A refresh runs lookupIpList, which fetches the unit and ips from the server,
 * stores the unit through cacheDnUnitSet and merges the new ips with recently failed ones in
 * mergeFailedIps. Each of these steps writes the memory caches of DomainUnitManager and
 * DnsListManager and the database together, so a cache read after a refresh sees the new data.
 */
package com.heytap.httpdns.combine

import com.heytap.common.Logger
import com.heytap.common.util.DateUtils
import com.heytap.common.util.IpAddressUtils
import com.heytap.common.util.IpFilter
import com.heytap.common.util.ListPicker
import com.heytap.common.util.NumberUtils
import com.heytap.common.model.DnsType
import com.heytap.httpdns.DatabaseHelper
import com.heytap.httpdns.HttpDnsNotifier
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.httpdns.dnsList.DnsListManager
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitManager
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.serverHost.ServerHostProvider
import com.heytap.httpdns.serverHost.ServerHostRequest
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

class DnsUnionLogic(dnsEnv: DnsEnv,
                                 dnsConfig: DnsConfig,
                                 deviceResource: DeviceResource,
                                 databaseHelper: DatabaseHelper,
                                 serverHostRequester: ServerHostInfo?,
                                 statHelper: HttpStatHelper?) {
    companion object {
    }

    private val domainUnitManager = DomainUnitManager(dnsConfig, deviceResource, databaseHelper, statHelper)
    private val dnsListManager = DnsListManager(dnsConfig, deviceResource, databaseHelper)
    private val logger: Lazy<Logger> = lazy { deviceResource.logger() }
    private val statHelper = statHelper
    private val deviceResource = deviceResource
    private val dnsConfig = dnsConfig
    private val dnsEnv = dnsEnv
    private val databaseHelper = databaseHelper
    private val serverHostRequester = serverHostRequester
    /**
     * Holds the dns list cache keys whose fetch is running in lookupIpList; when a key is already
     * present, a second lookup for it returns null instead of fetching again.
     */
    private val lookupInProgress = ConcurrentSkipListSet<String>()

    private fun getLogger(): Logger {
        return logger.value
    }

    fun getDeviceResource(): DeviceResource {
        return deviceResource
    }

    fun getConfig(): DnsConfig {
        return dnsConfig
    }

    fun getDatabaseHelper(): DatabaseHelper {
        return databaseHelper
    }

    fun getAddressInfo(host: String): AddressInfo? {
        return dnsListManager.getAddressInfo(host)
    }

    /**
     * Looks up or builds an AddressInfo for host and refreshes it. refreshDnSet decides whether
     * the call blocks, waitResponse is sent as the refreshSet flag of the request, and interrupt
     * delays the fetch by one second.
     */
    fun refreshHost(host: String, interrupt: Boolean, refreshDnSet: Boolean, waitResponse: Boolean,
                    actionBefore: () -> Unit = {}): Boolean {
        return refreshAddressInfo(getOrCreateAddressInfo(host), interrupt, refreshDnSet, waitResponse, actionBefore)
    }

    /**
     * Returns true only for a blocking call whose lookup yields a non-null unit set and a
     * non-empty ip list. A non-blocking call queues actionBefore and the lookup on the io executor
     * and returns false at once, whatever the lookup later finds.
     */
    fun refreshAddressInfo(addressInfo: AddressInfo, interrupt: Boolean, blocking: Boolean, isLoadInfoInternal: Boolean,
                           actionBefore: () -> Unit = {}): Boolean {


        val action: () -> Boolean = {
            var ret = false
            val resultPair = lookupIpList(addressInfo, interrupt, isLoadInfoInternal)
            if (resultPair != null && resultPair.first != null && resultPair.second != null
                    && resultPair.second!!.isNotEmpty()) {
                ret = true
            }
            ret
        }

        // In both branches actionBefore runs before the lookup on the same thread, so in lookup a
        // pruned expired list is persisted before the background refresh starts.
        return if (blocking) {
            actionBefore()
            action()
        } else {
            deviceResource.ioExecutor().execute {
                actionBefore()
                action()
            }
            return false
        }
    }

    /**
     * Returns null when a lookup for the same cache key is already running or when fetchDomainUnit
     * gives nothing, for example without a requester. Otherwise the pair holds the stored unit
     * set, which is null when blank, and the merged ip list.
     */
    fun lookupIpList(addressInfo: AddressInfo, interrupt: Boolean, refreshTimeout: Boolean): Pair<String?, List<IpInfo>?>? {

        val dnsListKey = dnsListManager.cacheKey(addressInfo.host, addressInfo.carrier)
        val lookedUp = lookupInProgress.contains(dnsListKey)
        if (lookedUp) return null
        lookupInProgress.add(dnsListKey!!)
        var result: Pair<String?, List<IpInfo>?>? = null
        // The key is removed even when the fetch or the merge throws, so later lookups still run.
        try {
            val pair = fetchDomainUnit(addressInfo, interrupt, refreshTimeout)
            if (pair != null) {
                var dnUnitSet = cacheDnUnitSet(addressInfo, pair.first)

                result = Pair<String?, List<IpInfo>?>(dnUnitSet, mergeFailedIps(dnsListKey, addressInfo, pair.second))
            }
        } finally {
            lookupInProgress.remove(dnsListKey)
        }
        return result
    }

    fun updateDomainUnit(host: String, dnSet: String, ttl: Long, goSet: String, eviction: Boolean): Boolean {
        return domainUnitManager.updateDnUnitSet(host, dnSet, ttl, goSet, eviction)
    }

    fun getDnUnitSet(host: String): String? {
        return domainUnitManager.getDnUnitSet(host)
    }

    /**
     * With a cached unit, status 0 from lookupFromCache returns the hit as it is. Status 1
     * triggers a blocking refresh and a second cache read. Status 2 returns the expired matches
     * now and starts a background refresh. Without a cached unit, a blocking refresh runs first
     * and the cache is then read with whatever unit it stored.
     */
    fun lookup(dnsIndex: DnsIndex): Pair<String?, List<IpInfo>?> {
        var result: Pair<String?, List<IpInfo>?>
        var unit: String?
        unit = getDnUnitSet(dnsIndex.host())
        if (unit != null) {
            getLogger().info("DnsUnionLogic", "dns unit cache hit $this for ${dnsIndex.host()}, start lookup from cache")
            var syncResult = lookupFromCache(dnsIndex, unit!!)
            // status 1: nothing matched in cache, 2: only expired entries matched
            when (syncResult.first) {
                1 -> {
                    getLogger().debug("DnsUnionLogic", "ip list refresh now")
                    refreshHost(dnsIndex.host(), false, true, true)
                    syncResult = lookupFromCache(dnsIndex, unit)
                }
                2 -> {
                    getLogger().debug("DnsUnionLogic", "ip list async refresh")
                    // interrupt true makes the background fetch wait one second before sending,
                    // and syncResult.third is the task that writes the pruned ip list to the
                    // database.
                    refreshHost(dnsIndex.host(), true, false, false, syncResult.third)
                }
            }
            result = Pair(unit, syncResult.second)
        } else {
            refreshHost(dnsIndex.host(), false, true, true)
            getLogger().info("DnsUnionLogic", "pull dns unit and ip list sync")
            // If the refresh stored no unit, the fallback of an empty set name makes
            // matchesCachedIp accept entries of any unit set.
            unit = getDnUnitSet(dnsIndex.host()) ?: ""
            result = Pair(unit, lookupFromCache(dnsIndex, unit).second)
        }
        return result
    }

    /**
     * Picks the cached ips for an index and returns a status with them. The lately used ip is
     * returned alone when it matches the requested port and has not expired. Otherwise the method
     * adds port-specific copies of port 0 entries, orders the matches with a picked entry first,
     * and passes them through filterAndSortIps. The third element is a task that persists a pruned
     * list; it does nothing unless the status is 2.
     */
    private fun lookupFromCache(dnsIndex: DnsIndex, dnUnit: String): Triple<Int, List<IpInfo>?, () -> Unit> {

        // 0: usable entries found, 1: nothing matched, 2: only expired entries matched
        var ret = 0
        var asyncTask: () -> Unit = {}
        val matchIpList = ArrayList<IpInfo>()
        val carrier = deviceResource.deviceInfo().carrierName()
        // For a host with no cache entry, this uses a new AddressInfo for the device carrier,
        // which reaches the caches only if the steps below write it.
        val addressInfo = getAddressInfo(dnsIndex.host())
                ?: AddressInfo(dnsIndex.host(), DnsType.TYPE_HTTP.value(), NumberUtils.nonNull(carrier))
        var ipInfo = addressInfo.latelyIp
        // When the index has no port, 80 is used here, and the same default applies to every port
        // comparison below.
        if (ipInfo != null && matchesCachedIp(ipInfo, dnsIndex.port() ?: 80, dnUnit, carrier)) {
            matchIpList.add(ipInfo!!)
            if (!ipInfo.isExpire && matchIpList.size > 0) {
                getLogger().debug("DnsUnionLogic", "late Ip cache hit :$matchIpList")
                return Triple<Int, List<IpInfo>?, () -> Unit>(ret, matchIpList, asyncTask)
            }
        }
        matchIpList.clear()

        //temp list for regenerate ip list
        val validList = ArrayList<IpInfo>()
        for (info: IpInfo in addressInfo.ipList) {
            if (matchesCachedIp(info, 0, dnUnit, carrier)) {
                // ok to add matched
                val matchedInfo = IpInfo(
                        host = info.host,
                        dnsType = info.dnsType,
                        ttl = info.ttl,
                        carrier = info.carrier,
                        ip = info.ip,
                        port = dnsIndex.port() ?: 80,
                        weight = info.weight,
                        dnUnitSet = info.dnUnitSet,
                        failCount = info.failCount,
                        failTime = info.failTime,
                        failMsg = info.failMsg,
                        expire = info.expire,
                        inetAddress = info.inetAddress,
                        inetAddressList = info.inetAddressList
                )
                validList.add(matchedInfo)

                // ok to remove duplicate
                for (vip in addressInfo.ipList) {
                    if (matchesIpInfo(vip, info.ip, dnsIndex.port()
                                    ?: 80, dnUnit, carrier)) {
                        validList.remove(matchedInfo)
                    }
                }
            }
        }

        //update domain with regenerated ip list
        if (validList.size != 0) {
            // Copies are appended next to the port 0 entries, not in their place, and the list is
            // written to the database and the memory cache before the matching below reads it.
            addressInfo.ipList.addAll(validList)
            databaseHelper.updateAddressInfo(addressInfo)
            val dnsListKey = dnsListManager.cacheKey(addressInfo.host, addressInfo.carrier)
            dnsListManager.cacheHolder().memoryCache().put(dnsListKey!!, listOf(addressInfo))
        }

        //check from cache
        val currentMatched = addressInfo.ipList.filter { info: IpInfo ->
            matchesCachedIp(info, dnsIndex.port() ?: 80, dnUnit, carrier)
        }.toMutableList()
        val validIps = currentMatched.filter { info: IpInfo ->
            !info.isExpire
        }
        // Prefers a pick among unexpired matches and falls back to any match; the ?: covers a null
        // result from ListPicker.pick.
        ipInfo = if (validIps.isNotEmpty()) {
            ListPicker.pick(validIps) ?: validIps.first()
        } else if (!currentMatched.isEmpty()) {
            ListPicker.pick(currentMatched) ?: currentMatched.first()
        } else {
            null
        }
        // The picked entry goes first, and every other match, expired or not, follows in list
        // order.
        if (ipInfo != null) {
            matchIpList.add(ipInfo)
            for (pp in currentMatched) {
                if (ipInfo != pp) {
                    matchIpList.add(pp)
                }
            }
        }
        // Status 2 means matches exist but all of them have expired. Entries whose expire is
        // earlier than now leave the cached AddressInfo and the memory cache at once, while the
        // database write waits for the returned task. The list returned here still holds the
        // expired matches, because currentMatched was built before the removal.
        if (matchIpList.isNotEmpty() && validIps.isEmpty()) {
            getLogger().debug("DnsUnionLogic", "all match ip expire:$currentMatched")
            ret = 2
            val expiredList = addressInfo.ipList.filter { info: IpInfo ->
                info.expire < DateUtils.currentTime()
            }
            addressInfo.ipList.removeAll(expiredList)
            val dnsListKey = dnsListManager.cacheKey(addressInfo.host, addressInfo.carrier)
            dnsListManager.cacheHolder().memoryCache().put(dnsListKey!!, listOf(addressInfo))
            asyncTask = {
                // persist the pruned ip list
                databaseHelper.updateAddressInfo(addressInfo)
            }
        }
        if (matchIpList.isNotEmpty()) {
            getLogger().debug("DnsUnionLogic", "ip list cache hit :ip info $matchIpList")
            // check whether added ip priority goes first
            val matchPriorityList = filterAndSortIps(matchIpList)
            // The status stays 0 or 2 even when this list is empty, so with status 0 lookup
            // returns the empty list without refreshing.
            if (matchPriorityList.isEmpty()) {
                getLogger().debug("DnsUnionLogic", "cname list can not be explained")
            }
            return Triple<Int, List<IpInfo>?, () -> Unit>(ret, matchPriorityList, asyncTask)
        } else {
            getLogger().debug("DnsUnionLogic", "ip list cache not hit")
            ret = 1
        }
        return Triple<Int, List<IpInfo>?, () -> Unit>(ret, emptyList(), asyncTask)
    }

    /**
     * Builds the unit entity for a host from the given set, the config's aug and the device's adg.
     */
    internal fun createDomainUnitEntity(host: String, dnUnitSet: String): DomainUnitEntity {
        getLogger().info("DnsUnionLogic", "requestDnUnitSetThread success. host:$host, dnUnitSet:$dnUnitSet")
        return DomainUnitEntity(
                dnUnitSet, 0, host, dnsConfig.aug(), deviceResource.deviceInfo().adg()
        )
    }

    /**
     * Returns the unit set when the entity carries a non-blank one, else null. The memory entry is
     * removed first. A non-blank set is then cached and written to the database, while a blank one
     * deletes the host's stored unit for the current aug. A null entity changes nothing.
     */
    private fun cacheDnUnitSet(addressInfo: AddressInfo, unitEntity: DomainUnitEntity?): String? {
        if (unitEntity != null) {
            var host = domainUnitManager.cacheKey(addressInfo.host)
            val value = domainUnitManager.cacheHolder().memoryCache()
            value!!.remove(host)
            if (!unitEntity.dnUnitSet.isNullOrBlank()) {
                value.put(host, listOf(unitEntity))
            }
            if (unitEntity.dnUnitSet.isNullOrBlank()) {
                databaseHelper.removeDomainUnit(addressInfo.host, dnsConfig.aug())
            } else {
                databaseHelper.updateDomainUnit(unitEntity)
            }
        }
        return if (unitEntity != null && !unitEntity.dnUnitSet.isNullOrBlank()) {
            unitEntity.dnUnitSet
        } else null
    }

    /**
     * Sends one lookup request for the host to the server path from ServerHostProvider and returns
     * the reply pair, or null when there is no requester. The request carries dn, region, adg, the
     * current unit set or the default one, the refreshSet flag, and aug when it is non-empty.
     * FetchCallback receives the carrier holder, the AddressInfo and this instance.
     */
    private fun fetchDomainUnit(addressInfo: AddressInfo, interrupt: Boolean, refreshDnSet: Boolean): Pair<DomainUnitEntity, List<IpInfo>>? {
        val domain = addressInfo.host
        val carrier = Ref.ObjectRef<String?>()
        carrier.element = deviceResource.deviceInfo().carrierName()
        // The sleep blocks the calling thread, which in lookup's background refresh is an io
        // executor thread.
        if (interrupt) {
            Thread.sleep(1000L)
        }
        var server = ServerHostProvider.Paths.lookupPath()
        val request = ServerHostRequest<Pair<DomainUnitEntity, List<IpInfo>>>(server, true)
        request.process(FetchBeforeHook)
        val params = request.call(FetchCallback(carrier, addressInfo, this, server, domain)).apply {
                    addParam("dn", NumberUtils.nonNull(domain))
                    addParam("region", dnsEnv.region())
                    addParam("adg", deviceResource.deviceInfo().adg())
                    addParam("set", if (domainUnitManager.getDnUnitSet(NumberUtils.nonNull(domain)).isNullOrEmpty())
                        DomainUnitManager.defaultDnUnitSet()
                    else domainUnitManager.getDnUnitSet(NumberUtils.nonNull(domain)).toString())
                    addParam("refreshSet", refreshDnSet.toString())
                    val aug = dnsConfig.aug()
                    if (aug.isNotEmpty()) {
                        addParam("aug", aug)
                    }
                }

        return if (serverHostRequester != null) {
            serverHostRequester.sendRequest(params) as Pair<DomainUnitEntity, List<IpInfo>>?
        } else {
            null
        }
    }

    /**
     * Both report methods do nothing without a stat helper and send the same region, adg and aug.
     * They differ only in the success flag and in whether the last value is a cost or an error
     * text.
     */
    internal fun reportLookupSuccess(ip: String, host: String, cost: String) {
        statHelper?.reportHttpDns(true, ip, host, dnsEnv.region(), deviceResource.deviceInfo().adg(), dnsConfig.aug(), cost)
    }

    internal fun reportLookupFailure(ip: String, host: String, error: String) {
        statHelper?.reportHttpDns(false, ip, host, dnsEnv.region(), deviceResource.deviceInfo().adg(), dnsConfig.aug(), error)
    }

    /**
     * Replaces the AddressInfo's ips with the fetched list plus recently failed entries from the
     * previous cache entry. A failed entry is kept only when the fetch returns its ip again; it
     * takes the new expire and weight but keeps its failure data. For example, a cache of [A
     * failed, B] and a fetch of [A, C] give [A, C, A failed]. A null or empty fetch is returned
     * unchanged and touches no cache.
     */
    private fun mergeFailedIps(dnsListKey: String?, current: AddressInfo, lookedUp: List<IpInfo>?): List<IpInfo>? {
        if (lookedUp.isNullOrEmpty()) {
            return lookedUp
        }
        //failed ip recover, it should not be covered
        val failedList = ArrayList<IpInfo>()
        // The old entry has to be read here, because the put further down replaces it with
        // current.
        val oldInfo = dnsListManager.cacheHolder().memoryCache().get(dnsListKey!!)
        val oldAddressInfo = oldInfo.firstOrNull()
        val oldFailList = oldAddressInfo?.ipList
        oldFailList?.forEach({ failed ->
            if (failed.isFailedRecently()) {
                lookedUp.forEach {
                    if (it.ip == failed.ip) {
                        failed.expire = it.expire
                        failed.weight = it.weight
                        failedList.add(failed)
                    }
                }
            }
        })
        val ipInfos = ArrayList(lookedUp!!)
        ipInfos.addAll(failedList!!)
        current.ipList.clear()
        current.ipList.addAll(ipInfos)
        // Clearing latelyIp makes the next lookupFromCache skip its lately-used shortcut and pick
        // from the new list.
        current.latelyIp = null // force update late ip
        dnsListManager.cacheHolder().memoryCache().put(dnsListKey, listOf(current))
        databaseHelper.updateAddressInfo(current)
        getLogger().debug("DnsUnionLogic", "notify ${current.host} ip list change to client for evict the connection ")
        // Listeners are told only the fetched ips, not the failed entries that were kept.
        HttpDnsNotifier.notifyIPListChange(current.host, lookedUp!!.map {
            it.ip
        })
        return current.ipList
    }

    /**
     * The result of each resolution is not checked here; filterAndSortIps drops unresolved entries
     * afterwards.
     */
    private fun resolveInetAddresses(priorities: List<IpInfo>?) {
        priorities?.forEach { pp ->
            resolveInetAddress(pp)
        }
    }

    /**
     * Puts literal ips first, then the prioritized remaining entries,
     * and keeps only entries that have resolved addresses.
     */
    private fun filterAndSortIps(ipList: List<IpInfo>): List<IpInfo> {
        if (ipList.isEmpty()) return ipList
        val matchAndAddList = ipList.filter { IpAddressUtils.isIpAddress(it.ip) }.toMutableList()
        val remainList = ipList.filter { !IpAddressUtils.isIpAddress(it.ip) }
        val prioritizedList = IpFilter.prioritize(remainList.toMutableList())
        matchAndAddList.addAll(prioritizedList)
        resolveInetAddresses(matchAndAddList)
        // Entries are changed in place, so resolved addresses stay on the cached IpInfo objects.
        // An entry whose name failed to resolve, and which had no address list before, is dropped
        // here.
        return matchAndAddList.filter { !it.inetAddressList.isNullOrEmpty() }
    }


    /**
     * Fills inetAddress and inetAddressList for an entry. Ip literals are turned into addresses
     * without a DNS query, and only empty fields are filled. Other values are resolved by name
     * through InetAddress and replace both fields. Returns true only when such a name resolved;
     * the literal branches and an UnknownHostException give false.
     */
    private fun resolveInetAddress(pp: IpInfo): Boolean {
        try {
            when {
                IpAddressUtils.isIpv4(pp.ip) -> {
                    // Passing pp.host attaches the host name to the address, so it carries the
                    // requested host rather than the ip text.
                    val byAddress = InetAddress.getByAddress(pp.host, IpAddressUtils.toAddressBytes(pp.ip))
                    if (pp.inetAddress == null) {
                        pp.inetAddress = byAddress
                    }
                    if (pp.inetAddressList == null) {
                        pp.inetAddressList = CopyOnWriteArrayList(listOf(byAddress))
                    }
                }
                IpAddressUtils.isIpv6(pp.ip) -> {
                    // getByName parses an ipv6 literal directly, without a name lookup.
                    val byName = InetAddress.getByName(pp.ip)
                    if (pp.inetAddress == null) {
                        pp.inetAddress = byName
                    }
                    if (pp.inetAddressList == null) {
                        // An ipv6 literal gets its one address, as an ipv4 literal does.
                        pp.inetAddressList = CopyOnWriteArrayList(listOf(byName))
                    }
                }
                else -> {
                    val addressList = InetAddress.getAllByName(pp.ip)
                    val validAddressList = addressList?.toList()
                    if (!validAddressList.isNullOrEmpty()) {
                        pp.inetAddress = validAddressList!!.first()
                        pp.inetAddressList = CopyOnWriteArrayList(addressList.toList())
                        return true
                    }
                }
            }
        } catch (e: UnknownHostException) {
            getLogger().error("DnsUnionLogic", "create inetAddress fail ${pp.ip}")
        }
        return false
    }

    /**
     * Parses one comma separated ip line.
     * @param host
     */
    internal fun parseIpInfo(host: String, carrier: String, line: String, dnUnitSet: String?): IpInfo? {
        if (line.isEmpty()) {
            getLogger().debug("DnsUnionLogic", "parseIpInfo empty line.")
            return null
        }
        val content = line.trim { it <= ' ' }
        val validList = content.split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toMutableList()
        if (validList.isEmpty()) {
            return null
        }
        if (validList.size < 5) {
            if (validList[0].isNotEmpty()) {
                return IpInfo(
                        host = host,
                        dnsType = DnsType.TYPE_HTTP.value(),
                        ttl = 3600,
                        carrier = carrier, ip = validList[0])
            }
            return null
        }
        try {
            val ip = validList[0]
            // A non-numeric ttl or weight throws here, and the method logs the error and returns
            // null.
            val ttl = validList[1].toLong()
            val weight = validList[2].toInt()
            val ipInfo = IpInfo(
                    host = host,
                    dnsType = DnsType.TYPE_HTTP.value(),
                    ttl = ttl,
                    carrier = carrier,
                    ip = ip,
                    weight = weight,
                    dnUnitSet = dnUnitSet)
            getLogger().debug("DnsUnionLogic", "parseIpInfo--line:$line, info:$ipInfo")
            return ipInfo

        } catch (e: Throwable) {
            getLogger().error("DnsUnionLogic", "parseIpInfo--Exception:", e)
        }
        return null
    }

    /**
     * An entry fits a request when isFailedRecently(1800000L) is false, its port is equal, its
     * carrier is equal ignoring case, and the unit sets are compatible. The sets are compatible
     * when the requested set is empty, the entry's set is blank, or both are equal ignoring case.
     */
    private fun matchesCachedIp(it: IpInfo, port: Int, set: String?, carrier: String?): Boolean {
        val usable = !it.isFailedRecently(1800000L)
        val portEqual = port == it.port
        val carrierEqual = it.carrier.equals(NumberUtils.nonNull(carrier), true)
        val setEqual = set.isNullOrEmpty() || (it.dnUnitSet.isNullOrBlank() || NumberUtils.nonNull(it.dnUnitSet).equals(set, true))
        return usable && portEqual && carrierEqual && setEqual
    }

    /**
     * Applies the same port, carrier and unit set test as matchesCachedIp, but checks ip equality
     * in place of the failure check; lookupFromCache uses it to find an existing entry for a new
     * port copy.
     */
    private fun matchesIpInfo(it: IpInfo, ip: String, port: Int, set: String?, carrier: String?): Boolean {
        val ipEqual = ip == it.ip
        val portEqual = port == it.port
        val carrierEqual = it.carrier.equals(NumberUtils.nonNull(carrier), true)
        val setEqual = set.isNullOrEmpty() || (it.dnUnitSet.isNullOrBlank() || NumberUtils.nonNull(it.dnUnitSet).equals(set, true))
        return ipEqual && portEqual && carrierEqual && setEqual
    }

    /**
     * The fallback AddressInfo uses the HTTP dns type and the device carrier and is not stored
     * here; a successful merge in mergeFailedIps later writes it to the cache and the database.
     */
    private fun getOrCreateAddressInfo(host: String): AddressInfo {
        val carrier = deviceResource.deviceInfo().carrierName()
        val matched = getAddressInfo(host)
        return matched
                ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), NumberUtils.nonNull(carrier))
    }


}
