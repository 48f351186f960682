/*
 * Exposes the bean DnsType enum under this package as well.
 */
package com.heytap.common.model

typealias DnsType = com.heytap.common.bean.DnsType
