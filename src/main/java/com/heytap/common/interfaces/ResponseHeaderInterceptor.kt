package com.heytap.common.interfaces

/** Reads the headers of a response to a URL, each by name. */
interface ResponseHeaderInterceptor {
    /**
     * header gives null for a name the response does not carry.
     */
    fun handleRspHeader(url: String, header: (String) -> String?)
}
