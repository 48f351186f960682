package com.heytap.nearx.tangramconfig.anotation

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.param.ParameterHandler
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Makes the handler of a service method parameter that carries the annotation it [matches].
 */
interface ParameterHandlerFactory {
    /**
     * paramIndex is the parameter's position in method; annotation is the one of annotations this
     * factory accepted.
     */
    fun <T> create(
        cloudConfigCtrl: CloudConfigCtrl,
        method: Method,
        paramIndex: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation,
    ): ParameterHandler<T>

    /**
     * Decides whether this factory builds the handler for a parameter carrying the given
     * annotation.
     */
    fun matches(annotation: Annotation): Boolean
}
