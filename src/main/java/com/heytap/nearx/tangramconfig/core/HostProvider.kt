package com.heytap.nearx.tangramconfig.core

/** The URL the updater sends its check to; empty when there is none. */
interface HostProvider {
    fun getHost(): String
}
