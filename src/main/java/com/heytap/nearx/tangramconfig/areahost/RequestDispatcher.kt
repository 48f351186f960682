/*
 * Gets the config's trace and service, runs the query, converts stored rows to the entity type,
 * and hands the list to the response handler. In observable mode the same steps run inside an
 * Observable's block, and the service's change listener calls refresh on it.
 */
package com.heytap.nearx.tangramconfig.areahost

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.ConfigService
import com.heytap.nearx.tangramconfig.bean.FieldValueBean
import com.heytap.nearx.tangramconfig.bean.QueryParams
import com.heytap.nearx.tangramconfig.observable.Observable
import java.lang.reflect.Type

/**
 * Runs one query on a config: the rows, file or directory the config service holds, converted to
 * the entity type and shaped by the response handler, or an [Observable] of that.
 */
class RequestDispatcher private constructor(
    private val ctrl: CloudConfigCtrl,
    private val configCode: String,
    private val isObservable: Boolean
) {

    @Suppress("UNCHECKED_CAST")
    fun <R> execute(queryParams: QueryParams, handler: ResponseHandler): R {
        val trace = ctrl.getConfigTrace(configCode)
        // A trace type of 0 or less falls back to 1, so a config whose type was never set is read
        // as rows.
        val service = ctrl.getConfig(configCode, trace.getConfigType().takeIf { it > 0 } ?: 1)
        if (!isObservable) {
            return handler.handleResult<Any?, Any?>(queryParams, query(service, queryParams)) as R
        }
        // The query sits inside the block given to the Observable, so a refresh triggered by the
        // change listener below runs against the service again.
        val observable = Observable<Any?> { handler.handleResult<Any?, Any?>(queryParams, query(service, queryParams)) }
        service.addChangeListener { observable.refresh() }
        return observable as R
    }

    private fun query(service: ConfigService<*>, queryParams: QueryParams): List<Any?> {
        // The types are ordered return, entity, element; rows convert to the element type at index
        // 2, or Any when it is absent.
        val entityType: Type = queryParams.types.getOrNull(2) ?: Any::class.java
        val isRows = service is com.heytap.nearx.tangramconfig.impl.EntityConfig
        // Files and directories come back from the service as they are; only rows need field
        // mapping and conversion.
        if (!isRows) {
            return service.query(queryParams)
        }
        // The query map is keyed by entity field names. The converter rewrites it to stored column
        // names, and the map is replaced in place because the service reads queryParams.queryMap.
        val converter = ctrl.converter<FieldValueBean, Any?>(FieldValueBean::class.java, entityType)
        val columns = converter.toQueryMap(queryParams.queryMap.toMap())
        queryParams.queryMap.clear()
        queryParams.queryMap.putAll(columns)
        // Rows that the converter maps to null are dropped.
        return service.query(queryParams).mapNotNull { converter.convert(it as FieldValueBean) }
    }

    companion object {
        fun create(ctrl: CloudConfigCtrl, configCode: String, isObservable: Boolean) =
            RequestDispatcher(ctrl, configCode, isObservable)
    }
}
