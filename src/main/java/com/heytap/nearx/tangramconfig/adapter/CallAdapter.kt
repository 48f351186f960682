package com.heytap.nearx.tangramconfig.adapter

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import java.lang.reflect.Type

/**
 * A call adapter made by a [Factory] that always gives one.
 */
interface CallAdapter<T, R> : com.heytap.nearx.tangramconfig.api.CallAdapter<T, R> {

    interface Factory {
        /**
         * Must always return an adapter; the non-null return type enforces this.
         */
        fun create(returnType: Type, annotations: Array<out java.lang.annotation.Annotation>, cloudConfig: CloudConfigCtrl): CallAdapter<*, *>
    }
}
