/*
 * Provides the default CallAdapter.Factory, which passes each service method's return type,
 * annotations and controller to CloudCallAdapter's factory.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.CallAdapter
import com.heytap.nearx.tangramconfig.areahost.CloudCallAdapter
import java.lang.reflect.Type

/** The default call adapter factory: every service method goes through [CloudCallAdapter]. */
object ConfigSourceFactory {
    fun create(): CallAdapter.Factory = object : CallAdapter.Factory() {
        // The cast only changes the static type: Kotlin's Annotation is
        // java.lang.annotation.Annotation at runtime, so the cast does not fail.
        @Suppress("UNCHECKED_CAST")
        override fun getCallAdapter(returnType: Type, annotations: Array<Annotation>, cloudConfig: CloudConfigCtrl): CallAdapter<*, *> =
            CloudCallAdapter.getFactory().create(returnType, annotations as Array<out java.lang.annotation.Annotation>, cloudConfig)
    }
}
