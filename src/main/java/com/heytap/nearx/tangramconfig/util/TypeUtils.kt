/*
 * Shorter names for the raw-type and type-argument helpers of NameSanitizer, which do the work.
 */
package com.heytap.nearx.tangramconfig.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object TypeUtils {
    fun rawType(type: Type): Class<*> = NameSanitizer.getRawType(type)

    fun typeArgument(index: Int, type: ParameterizedType): Type = NameSanitizer.getParameterUpperBound(index, type)
}
