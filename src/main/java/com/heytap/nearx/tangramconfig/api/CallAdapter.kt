/*
 * Declares how a parsed service method call becomes its return value, plus a factory that picks an
 * adapter from the return type and annotations.
 */
package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.bean.MethodParams
import java.lang.reflect.Type

/**
 * Turns a config service method call into its result.
 */
interface CallAdapter<T, R> {

    fun adapt(api: String?, methodParams: MethodParams, args: Array<out Any>): R

    abstract class Factory {
        /**
         * Returns null when this factory cannot adapt the return type; get only forwards here.
         */
        abstract fun getCallAdapter(returnType: Type, annotations: Array<Annotation>, cloudConfig: CloudConfigCtrl): CallAdapter<*, *>?

        fun get(returnType: Type, annotations: Array<Annotation>, cloudConfig: CloudConfigCtrl): CallAdapter<*, *>? =
            getCallAdapter(returnType, annotations, cloudConfig)
    }
}
