package com.heytap.httpdns.serverHost

import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.env.EnvType

/**
 * The default DNS servers of an environment. The project names none: they are the setting
 * "httpdns.url" (test environments: "httpdns.test.url"), a system property of comma-separated
 * base URLs, or [urls] set by the app.
 */
class ServerHostProvider private constructor(private val env: DnsEnv) : HostSource {

    /**
     * Entries are trimmed and lose trailing slashes, and empty ones are dropped. So " x/ ,," gives
     * ["x"], and "" gives an empty list.
     */
    override fun hosts(): List<String> =
        (if (env.env == EnvType.RELEASE) urls else testUrls).split(',').map { it.trim().trimEnd('/') }.filter { it.isNotEmpty() }

    object Paths {
        fun lookupPath(): String = "/dns"
    }

    companion object {
        /**
         * Volatile, so a value the app sets is seen by threads that read hosts() afterwards.
         */
        @Volatile
        var urls: String = System.getProperty("httpdns.url", "")

        @Volatile
        var testUrls: String = System.getProperty("httpdns.test.url", "")

        fun create(env: DnsEnv): ServerHostProvider = ServerHostProvider(env)
    }
}
