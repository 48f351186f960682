/*
 * Exposes the bean DnsType enum under this package, same values.
 */
package com.heytap.common.dns

typealias DnsType = com.heytap.common.bean.DnsType
