/*
 * Lets HttpDnsService be used under the name DnsComponent, with nothing added.
 */
package com.heytap.common.component

typealias DnsComponent = com.heytap.common.interfaces.HttpDnsService
