package com.heytap.nearx.tangramconfig.bean

import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * One query on a config: the return, entity and element types, the stored fields to match
 * ([queryMap]) and custom values for the adapters ([params]).
 */
class QueryParams(val configCode: String, val types: List<Type> = emptyList()) {

    var data: Any? = null

    private val customParams = ConcurrentHashMap<String, Any?>()

    val params: Map<String, Any?>
        get() = customParams

    /**
     * A concurrent map, so putting a null key or value throws.
     */
    val queryMap: MutableMap<String, String> = ConcurrentHashMap()

    fun putCustomParam(key: String, value: Any?) {
        // A null value removes the key, since ConcurrentHashMap rejects null values.
        if (value == null) customParams.remove(key) else customParams[key] = value
    }
}
