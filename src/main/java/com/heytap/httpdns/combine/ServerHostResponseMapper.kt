/*
 * Turns a server-host lookup response into a pair of domain-unit entity and parsed IP list, or
 * null. On each call it may first replace a "wifi" carrier with the carrier from the response
 * header. Then it reports lookup success or failure for the server host. Finally it parses the
 * body: the first line describes the domain unit, and the remaining lines are IP entries formatted
 * according to the carrier. The carrier ref is shared with the caller, so a replaced carrier stays
 * visible after the call.
 */
package com.heytap.httpdns.combine

import com.heytap.common.util.NumberUtils
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitManager
import com.heytap.httpdns.serverHost.ServerHostResponse
import kotlin.jvm.internal.Ref
import okhttp3.httpdns.IpInfo

internal class ServerHostResponseMapper(
    private val carrier: Ref.ObjectRef<String>,
    private val info: AddressInfo,
    private val dnsUnionLogic: DnsUnionLogic,
    private val serverHost: String,
    private val requestDomain: String
) : (ServerHostResponse?) -> Pair<DomainUnitEntity?, List<IpInfo>>? {
    override fun invoke(p1: ServerHostResponse?): Pair<DomainUnitEntity?, List<IpInfo>>? {
        //如果是wifi 从返回header中获取运营商
        val currentCarrier = p1?.headers?.get(TapCarrierKey)
        // The replacement happens only when the carrier is still "wifi" and the header value is
        // non-empty; the new value then also drives the IP format below.
        if (carrier.element == "wifi" && !currentCarrier.isNullOrEmpty()) {
            carrier.element = currentCarrier
            info.carrier = currentCarrier
        }

        // A null response counts as a failure, reported with a null server IP.
        if (p1 != null && p1.isSuccess) {
            dnsUnionLogic.reportLookupSuccess(
                serverHost,
                info.host,
                p1.serverIp
            )
        } else {
            dnsUnionLogic.reportLookupFailure(
                serverHost,
                info.host,
                p1?.serverIp
            )
        }

        val body =
            p1?.body?.lines()

        if (body != null) {
            // A body of only blank lines, including an empty string, which yields one empty line,
            // is treated like a missing body: it is logged and null is returned.
            if (body.filter { it.isNotBlank() }.isEmpty()) {
                dnsUnionLogic.logger.debug(
                    TAG,
                    "body is empty"
                )
            } else {
                //DomainUnit ID 第一行返回值 后面ip信息
                val domainUnitEntity = dnsUnionLogic.createDomainUnitEntity(
                    tapIndexDomain = info.host,
                    unitLine = body[0]
                )
                // Every line after the first is offered to parseIpInfo, and lines it returns null
                // for are dropped; a body "unit\nipA\nipB" gives unit line "unit" and two
                // candidates.
                val ipInfos = body.subList(1, body.size).mapNotNull {
                    dnsUnionLogic.parseIpInfo(
                        requestDomain = requestDomain,
                        ipFormat = NumberUtils.number2DnsIpStack(carrier.element),
                        line = it,
                        domainUnitSet = domainUnitEntity?.dnUnitSet
                    )
                }.map {
                    // With unit sets disabled in config, each entry's dnUnitSet is overwritten
                    // with the default, replacing the set taken from the entity.
                    if (!dnsUnionLogic.getConfig().isUnitSetEnabled()) {
                        it.apply {
                            dnUnitSet = DomainUnitManager.defaultDnUnitSet()
                        }
                    } else {
                        it
                    }
                }

                // The entity may be null while IPs exist; HasDomainUnitIps rejects such a pair.
                return domainUnitEntity to ipInfos
            }
        }

        dnsUnionLogic.logger.warn(
            TAG,
            "response is empty"
        )
        // Reached when the response or its body is null, or the body is blank.
        return null
    }

    companion object {
        @JvmStatic
        private val TAG = "DnsUnionLogic"

        @JvmStatic
        private val TapCarrierKey = "TAP-GSLB-KEY"
    }
}
