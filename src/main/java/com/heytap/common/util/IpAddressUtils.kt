package com.heytap.common.util

/** What kind of address a host string is. */
object IpAddressUtils {
  private val ipv4 = Regex("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)")

  /** A dotted IPv4 address such as 10.0.0.1. */
  @JvmStatic
  fun isIpv4(host: String?): Boolean = host != null && ipv4.matches(host)
}
