/*
 * Reflection helpers that reduce generic service method types to classes and type arguments, check
 * whether a type variable or wildcard is left anywhere in a type, and build parameter errors; plus
 * a connectivity check.
 */
package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.net.ConnectivityManager
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/** Reflection on service method types, and the connectivity check. */
object NameSanitizer {

    /**
     * Any exception, such as a SecurityException, reads as not connected.
     */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean = try {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.activeNetworkInfo?.isConnected == true
    } catch (e: Exception) {
        false
    }

    /**
     * For example, List<String> gives List, List<String>[] gives List[] (taken from an empty
     * array), T gives Object, and ? extends Number gives Number.
     */
    fun getRawType(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
        is TypeVariable<*> -> Any::class.java
        is WildcardType -> getRawType(type.upperBounds[0])
        else -> throw IllegalArgumentException("Unexpected type: $type")
    }

    /** Type argument [index], a wildcard taken at its upper bound. */
    fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
        // For example, List<? extends Number> at index 0 gives Number. An index out of range fails
        // the require.
        val types = type.actualTypeArguments
        require(index in types.indices) { "Index $index not in range [0,${types.size}) for $type" }
        val paramType = types[index]
        return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
    }

    /**
     * True when a type variable, a wildcard or null appears anywhere inside. Map<String, T> gives
     * true; List<String>[] gives false.
     */
    fun hasUnresolvableType(type: Type?): Boolean = when (type) {
        is Class<*> -> false
        is ParameterizedType -> type.actualTypeArguments.any { hasUnresolvableType(it) }
        is GenericArrayType -> hasUnresolvableType(type.genericComponentType)
        else -> true
    }

    /**
     * Formats message with args, then appends the 1-based parameter number and Class.method.
     */
    fun parameterError(method: Method, index: Int, message: String, vararg args: Any?): RuntimeException =
        IllegalArgumentException(
            String.format(message, *args) + " (parameter #${index + 1})\n    for method ${method.declaringClass.simpleName}.${method.name}"
        )
}
