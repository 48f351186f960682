/*
 * Turns a call to a config API method into a query and passes it to a request dispatcher, deciding
 * from the declared return type what entity to produce. The shared factory checks the raw return
 * type. An Observable return gives an adapter flagged as observable, whose entity is the raw type
 * of the first type-argument bound. Any other return gives an adapter whose entity is the raw
 * return type itself. adapt fills a QueryParams through the method's parameter handlers and
 * executes it via RequestDispatcher, passing this adapter as the response handler, which defers to
 * the default ResponseHandler.
 */
package com.heytap.nearx.tangramconfig.areahost

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.adapter.CallAdapter
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.bean.QueryParams
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.util.NameSanitizer
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class CloudCallAdapter<T : Any, R> constructor(
    private val ccfit: CloudConfigCtrl,
    private val returnType: Type,
    private val entityType: Type,
    private val isObservable: Boolean
) : CallAdapter<T, R>, ResponseHandler {

    @Suppress("UNCHECKED_CAST")
    override fun <RESULT, RESULT2> handleResult(queryParams: QueryParams, rspResult: List<RESULT>?): RESULT2? {
        // No handling of its own. Whatever the default handler returns for these params is cast to
        // RESULT2 unchecked.
        return ResponseHandler.getDefault().handleResult(queryParams, rspResult )
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun adapt(api: String?, methodParams: MethodParams, args: Array<out Any>): R {
        // When api is null, the method's config code is used as the name. The types list holds, in
        // order, the declared return type, the raw entity type and the element type from
        // resolveEntityType.
        val queryParams = QueryParams(api ?: methodParams.configCode, types = listOf(returnType, entityType, resolveEntityType()))
        // args 按参数位置与处理器一一对应
        methodParams.parameterHandlers?.forEachIndexed { index, parameterHandler ->
            parameterHandler?.apply {
                // Handler positions match argument positions, so the handler at index i reads
                // args[i]. A null handler slot leaves its argument unused.
                val arg = args?.get(index)
                apply(queryParams, arg)
            }
        }
        // Put after the handlers run, so the request always carries config_code next to any values
        // the handlers added.
        queryParams.putCustomParam("config_code", queryParams.configCode)
        return RequestDispatcher.create(
            ccfit,
            api ?: methodParams.configCode,
            isObservable
        )
            .execute(queryParams, this)

    }

    /**
     * For List entities it unwraps to the element type. Given Observable<List<AreaEntity>>, it
     * takes the bound of Observable (List<AreaEntity>) and then its bound, AreaEntity. Given a
     * plain List<AreaEntity> return, it unwraps once. Any other entity is returned unchanged.
     */
    internal open fun resolveEntityType(): Type {
        return if (entityType == List::class.java) {
            // List 返回类型取其元素类型
            // 如：fun getAreaList(): Observable<List<AreaEntity>>
            NameSanitizer.getRawType(if (isObservable) {
                NameSanitizer.getParameterUpperBound(0, NameSanitizer.getParameterUpperBound(0, returnType as ParameterizedType) as ParameterizedType)
            } else {
                NameSanitizer.getParameterUpperBound(0, returnType as ParameterizedType)
            })
        } else {
            entityType
        }
    }

    companion object {
        private val FACTORY = object : CallAdapter.Factory {
            override fun create(returnType: Type, annotations: Array<out Annotation>, cloudConfig: CloudConfigCtrl): CallAdapter<*, *> {
                val rawObservableType = NameSanitizer.getRawType(returnType)

                return if (rawObservableType != Observable::class.java) {
                    CloudCallAdapter<Any, Any>(cloudConfig, returnType, rawObservableType, false)
                } else {
                    // A raw Observable has no type argument to resolve, so it is rejected here
                    // rather than failing later in resolveEntityType.
                    if (returnType !is ParameterizedType) {
                        throw IllegalStateException("Observable" + " return type must be parameterized as " + "Observable" + "<Foo> or " + "Observable" + "<? extends Foo>")
                    }
                    val entityType = NameSanitizer.getParameterUpperBound(0, returnType)
                    CloudCallAdapter<Any, Any>(cloudConfig, returnType, NameSanitizer.getRawType(entityType), isObservable = true)
                }
            }
        }

        fun getFactory(): CallAdapter.Factory {
            // Every caller gets the same stateless factory instance.
            return FACTORY
        }
    }
}
