package com.heytap.nearx.tangramconfig.param

import com.heytap.nearx.tangramconfig.bean.QueryParams

/** Puts one argument of a service method call into the query. */
abstract class ParameterHandler<T> {
    /**
     * Implementations add this argument to params; value may be null.
     */
    abstract fun apply(params: QueryParams, value: T?)
}
