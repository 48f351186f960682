package com.heytap.nearx.okhttp.extension.util

import com.heytap.nearx.okhttp3.Response

/** The cloud-config version header (TAP-APP-CONF-VER) of requests and responses. */
object HeaderUtils {
    /** The request's values of the header merged with the new one: each entry once, in order. */
    @JvmStatic
    fun handleRequestHeader(value: String, existing: List<String>): String =
        (existing.flatMap { it.split(',') } + value.split(','))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .joinToString(",")

    /** The response as the caller gets it: its headers stay as the server sent them. */
    @JvmStatic
    fun handleResponseHeaders(response: Response, tapCloudHeader: String): Response = response
}
