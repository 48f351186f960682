/*
 * Decides how a DNS request is resolved in the interceptor chain. A request flagged to force local
 * DNS, or judged by isLocalDnsHit to use local DNS, goes straight to the next interceptor.
 * Otherwise an IP list comes from one of two sources: domain-unit resolution, when unit mode is on
 * and the request is whitelisted, or all-net HTTP DNS. A non-empty list ends the chain with a
 * code-100 response; an empty or null list falls through to chain.proceed. Domain-unit resolution
 * also stores the resolved entity on the request, so later interceptors can read it.
 */
package com.heytap.httpdns.combine

import com.heytap.common.Logger
import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.Interceptor
import com.heytap.common.interceptor.InterceptorChain
import com.heytap.httpdns.allnet.AllnetHttpDnsManager
import com.heytap.httpdns.allnet.LocalDnsSource
import com.heytap.httpdns.env.DnsExtraKeys
import java.net.UnknownHostException

internal class DnsCombineInterceptor(
    private val dnsCombineLogic: DnsUnionLogic,
    private val logger: Logger?,
    private val unitEnabled: Boolean,
    private val allNetHttpDnsEnable: Boolean,
    private val localDnsSource: LocalDnsSource?
) : Interceptor {
    @Throws(UnknownHostException::class)
    override fun intercept(chain: InterceptorChain.Chain): DnsResponse {
        val componentCtx = chain.request()
        val contract = DnsExtraKeys
        // The forced flag is tested first, so isLocalDnsHit runs only when that flag is false or
        // absent.
        if (componentCtx.getBoolean(contract.forceLocalDnsKey(), false) || isLocalDnsHit(
                componentCtx,
                localDnsSource,
                dnsCombineLogic
            )
        ) {
            //如果强制走本地dns直接返回
            logger?.info(TAG, "domain force local dns")
            return chain.proceed(componentCtx)
        }

        // The whitelist flag defaults to false when absent, so such requests never take the
        // domain-unit branch.
        val filtered = componentCtx.getBoolean(
            contract.inWhiteListKey(),
            false
        )
        // Each branch yields an IP list, possibly null or empty, and the trailing let turns it
        // into either a response or a call down the chain.
        return (if (unitEnabled && filtered) {
            logger?.info(TAG, "enter domain unit and ipList")
            // The entity is stored only when non-null, but the IP list from the pair is used
            // either way.
            dnsCombineLogic.resolveDomainUnit(componentCtx.getHostInfo()).let { (domainUnitEntity, ips) ->
                if (domainUnitEntity != null) {
                    componentCtx.put(
                        contract.domainUnitKey(),
                        domainUnitEntity
                    )
                }
                ips
            }
        } else if (allNetHttpDnsEnable) {
            logger?.info(TAG, "dns unit ignore,for not in white list enter all net dns")
            // The third argument is true whenever the request is not in auto IP family mode.
            AllnetHttpDnsManager.resolveHost(
                componentCtx.getHostInfo().getHost(),
                componentCtx.getDnsType(),
                !componentCtx.isAutoIpFamily()
            )
        } else {
            logger?.info(
                TAG,
                "dns unit ignore,for not in white list and allNetHttpDnsEnable=$allNetHttpDnsEnable inWhite=$filtered"
            )
            // An empty list makes the final step proceed down the chain.
            emptyList()
        }).let { ips ->
            return if (ips.isNullOrEmpty()) chain.proceed(componentCtx)
            else DnsResponse.Builder(chain.request())
                .ipList(ips.toMutableList())
                .code(100)
                .build()
        }
    }

    /**
     * Asks the given LocalDnsSource with the device resource, host, port and DNS type; when the
     * resolver is null, or its answer is null, AllnetHttpDnsManager is asked the same question.
     */
    fun isLocalDnsHit(
        source: DnsRequest,
        resolver: LocalDnsSource?,
        dnsCombineLogic: DnsUnionLogic
    ): Boolean = resolver?.shouldUseLocalDns(
        dnsCombineLogic.getDnsEnv().getDeviceResource(),
        source.getHostInfo().getHost(),
        source.getHostInfo().getPort(),
        source.getDnsType()
    ) ?: AllnetHttpDnsManager.shouldUseLocalDns(
        dnsCombineLogic.getDnsEnv().getDeviceResource(),
        source.getHostInfo().getHost(),
        source.getHostInfo().getPort(),
        source.getDnsType()
    )

    companion object {
        private const val TAG = "DnsCombineInterceptor"
    }
}
