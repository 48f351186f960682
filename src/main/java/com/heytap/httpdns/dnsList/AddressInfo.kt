package com.heytap.httpdns.dnsList

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.httpdns.IpInfo

/** The addresses of a host for one carrier, and the one used last. */
class AddressInfo(val host: String, val dnsType: Int, var carrier: String) {
    /**
     * Copy-on-write, so threads can read the list while another one changes it, without a lock.
     */
    val ipList = CopyOnWriteArrayList<IpInfo>()

    var latelyIp: IpInfo? = null

    /** Whether some resolved address (the lookup's copies, not the stored port-0 entries) is neither expired nor failed recently. */
    val isAddressAvailable: Boolean
        get() = ipList.any { !it.inetAddressList.isNullOrEmpty() && !it.isExpire && !it.isFailedRecently() }

    override fun toString() = "AddressInfo(host=$host, carrier=$carrier, ipList=$ipList)"
}
