package com.heytap.httpdns.allnet

import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.httpdns.IpInfo

// The accessor names the all-net classes use on IpInfo.

internal fun IpInfo.getIp(): String = ip

/**
 * Each of these only reads or sets the IpInfo property of the same name.
 */
internal fun IpInfo.setInetAddress(address: InetAddress) {
    inetAddress = address
}

internal fun IpInfo.setInetAddressList(list: CopyOnWriteArrayList<InetAddress>) {
    inetAddressList = list
}

internal fun IpInfo.isExpire(): Boolean = isExpire
