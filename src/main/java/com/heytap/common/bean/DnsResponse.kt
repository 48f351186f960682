package com.heytap.common.bean

import okhttp3.httpdns.IpInfo

/** The addresses found for a [DnsRequest], and how (100: HTTP DNS or all-net, 0: the system). */
class DnsResponse private constructor(val request: DnsRequest, val ipList: List<IpInfo>, val code: Int) {

    class Builder(private val request: DnsRequest) {
        /**
         * Unless set, a response has no addresses and code 0.
         */
        private var ipList: List<IpInfo> = emptyList()
        private var code = 0

        /**
         * The list is kept as given, so later changes to it show in the response.
         */
        fun ipList(ipList: MutableList<IpInfo>) = apply { this.ipList = ipList }

        fun code(code: Int) = apply { this.code = code }

        fun build() = DnsResponse(request, ipList, code)
    }
}
