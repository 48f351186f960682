package com.heytap.common.bean

/**
 * What the network library keeps with a request (as its tag): its retries so far, the response
 * code and IP it got, and its own retry and redirect switches.
 */
class RequestAttachInfo {
    /** Retries of the same request (389). */
    class RetryRecord(var count: Int? = 0)

    /** Retries over the IP the server named (399). */
    class IpRetryRecord(var count: Int = 0)

    /**
     * Both records are fixed objects; their counts change in place.
     */
    val retryRecord = RetryRecord()
    val ipRetryRecord = IpRetryRecord()
    /**
     * Null until a response code is set.
     */
    var responseCode: Int? = null
    var ip: String? = null
    /**
     * NONE leaves each of these switches to the client's own setting.
     */
    var retryOnConnectionFailure: TriState = TriState.NONE
    var followRedirects: TriState = TriState.NONE
    var followSslRedirects: TriState = TriState.NONE
    /** Connect retries so far, and whether the request is being retried. */
    var retryTime = 0
    var retrying = false
    /** Whether the registered header handlers may add their headers. */
    var enableCustomizeHeader = true
}
