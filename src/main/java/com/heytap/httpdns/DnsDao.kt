/*
 * Gives DatabaseHelper the name DnsDao, the same class with nothing added.
 */
package com.heytap.httpdns

typealias DnsDao = DatabaseHelper
