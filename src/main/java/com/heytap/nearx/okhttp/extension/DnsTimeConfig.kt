package com.heytap.nearx.okhttp.extension

/** The timeouts of the requests to DNS servers, in ms. */
data class DnsTimeConfig(
    val connectTimeout: Long = 5_000L,
    val readTimeout: Long = 5_000L,
    val writeTimeout: Long = 5_000L
)
