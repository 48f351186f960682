package com.heytap.common.iinterface

import com.heytap.httpdns.serverHost.ServerHostResponse

/**
 * Runs one request to a server: GET with the params in the query, or POST with them as a form
 * (or with [body] as it is, when given).
 */
interface IRequestHandler {
    /**
     * With body null, a POST sends the params as the form.
     */
    fun doRequest(
        url: String,
        method: String,
        headers: Map<String, String>,
        params: Map<String, String>,
        body: ByteArray? = null
    ): ServerHostResponse
}
