package com.heytap.common.util

import java.net.Inet6Address
import java.net.InetAddress

/** What kind of address a host string is. */
object IpAddressUtils {
  private val ipv4 = Regex("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)")

  /** A dotted IPv4 address such as 10.0.0.1. */
  @JvmStatic
  fun isIpv4(host: String?): Boolean = host != null && ipv4.matches(host)

  /** An IPv6 address, with or without brackets. */
  @JvmStatic
  fun isIpv6(host: String?): Boolean {
    val address = host?.trim()?.removePrefix("[")?.removeSuffix("]") ?: return false
    // The colon check keeps plain host names from reaching getByName, which could resolve them
    // over the network.
    return address.contains(':') && runCatching { InetAddress.getByName(address) is Inet6Address }.getOrDefault(false)
  }

  @JvmStatic
  fun isIpAddress(host: String?): Boolean = isIpv4(host?.trim()) || isIpv6(host)

  /** The four bytes of a dotted IPv4 address. */
  @JvmStatic
  fun toAddressBytes(ipv4: String): ByteArray = ipv4.split('.').map { it.toInt().toByte() }.toByteArray()

  @JvmStatic
  fun isIp(host: String?): Boolean = isIpAddress(host)

  @JvmStatic
  fun ipToBytes(ipv4: String): ByteArray = toAddressBytes(ipv4)
}
