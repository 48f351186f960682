package com.heytap.nearx.tangramconfig.areahost

import com.heytap.nearx.tangramconfig.bean.QueryParams

/**
 * Shapes the query results into what the service method returns.
 */
interface ResponseHandler {
    fun <A, B> handleResult(queryParams: QueryParams, results: List<A>?): B?

    companion object {
        private val DEFAULT = object : ResponseHandler {
            /** The list itself for a List return type, else its first item (null when empty). */
            @Suppress("UNCHECKED_CAST")
            override fun <A, B> handleResult(queryParams: QueryParams, results: List<A>?): B? {
                // types[1] is the declared result type; only exactly List::class.java returns the
                // whole list.
                val entityType = queryParams.types.getOrNull(1)
                return if (entityType == List::class.java) {
                    (results ?: emptyList<A>()) as B
                } else {
                    // Null for both a null and an empty result list.
                    results?.firstOrNull() as B?
                }
            }
        }

        fun getDefault(): ResponseHandler = DEFAULT
    }
}
