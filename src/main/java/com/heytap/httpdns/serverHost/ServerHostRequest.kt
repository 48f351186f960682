package com.heytap.httpdns.serverHost

import java.util.concurrent.ConcurrentHashMap

/**
 * A request to the DNS server's [path]: its params, the hook run before it is sent, how the
 * answer is parsed, and when a parsed answer is good. [tryEveryHost]: a bad answer goes on to the
 * next server; else only the first server is asked.
 */
class ServerHostRequest<T>(val path: String, val tryEveryHost: Boolean, val isGet: Boolean = false) {
    /**
     * A concurrent map, so params can be added from other threads. It takes no null keys or
     * values.
     */
    val params: MutableMap<String, String> = ConcurrentHashMap()
    var beforeSend: () -> Unit = {}
        private set
    /**
     * By default any non-null answer is good.
     */
    var checker: (T?) -> Boolean = { it != null }
        private set
    /**
     * The default parser always gives null, so with the default checker such a request never
     * succeeds.
     */
    var parser: (ServerHostResponse?) -> T? = { null }
        private set

    fun addParam(key: String, value: String) {
        params[key] = value
    }

    fun setChecker(checker: (T?) -> Boolean): ServerHostRequest<T> = apply { this.checker = checker }

    fun setParser(parser: (ServerHostResponse?) -> T?): ServerHostRequest<T> = apply { this.parser = parser }

    /**
     * Same as setParser.
     */
    fun call(parser: (ServerHostResponse?) -> T?): ServerHostRequest<T> = setParser(parser)

    fun process(beforeSend: () -> Unit): ServerHostRequest<T> = apply { this.beforeSend = beforeSend }
}
