/*
 * Declares one boolean check that implementations make on a host string.
 */
package com.heytap.common.interfaces

interface IpAddressVerifier {
    fun verifyAsIpAddress(host: String): Boolean
}
