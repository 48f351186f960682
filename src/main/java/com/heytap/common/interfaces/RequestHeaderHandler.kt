package com.heytap.common.interfaces

/** Adds headers to a request to a URL (an empty value removes the header). */
interface RequestHeaderHandler {
    fun addRequestHeader(url: String): Map<String, String>
}

/**
 * Another name for RequestHeaderHandler; both name the same interface.
 */
typealias RequestHeaderInterceptor = RequestHeaderHandler
