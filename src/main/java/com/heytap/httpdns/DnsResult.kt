package com.heytap.httpdns

/** How a lookup went. */
open class DnsResult {
    /**
     * Set only by subclasses; other code reads them through success and errorMessage.
     */
    protected var ok = false
    protected var errorText: String? = null

    val success: Boolean
        get() = ok

    val errorMessage: String?
        get() = errorText

    /**
     * Null when no retry count was given.
     */
    var retryCount: Int? = null
}

/** An all-net lookup's result, from its cache or not. */
class AllnetResult : DnsResult() {
    private var cached = false

    val fromCache: Boolean
        get() = cached

    fun setFromCache(fromCache: Boolean) {
        cached = fromCache
    }

    fun setSuccess(success: Boolean) {
        ok = success
    }

    fun setError(error: String) {
        errorText = error
    }
}
