package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import java.lang.reflect.Type

/**
 * Converts a stored value into what a config service returns, and a query by field names into
 * one by stored names.
 */
interface Converter<In, Out> {
    fun convert(value: In): Out

    /**
     * Keys pass through unchanged by default; a converter of rows may override this to map field
     * names to stored names.
     */
    fun toQueryMap(value: Map<String, String>): Map<String, String> = value

    open class Factory {
        open fun <In, Out> getConverter(retrofit: CloudConfigCtrl, inType: Type, outType: Type): Converter<In, Out>? = null

        fun create(retrofit: CloudConfigCtrl, inType: Type, outType: Type): Converter<*, *>? =
            getConverter<Any?, Any?>(retrofit, inType, outType)
    }

    /** Passes values through unchanged when the input is already the output type. */
    abstract class DefaultFactory : Factory() {
        @Suppress("UNCHECKED_CAST")
        override fun <In, Out> getConverter(retrofit: CloudConfigCtrl, inType: Type, outType: Type): Converter<In, Out>? {
            // Null when the types differ, since no pass-through is possible.
            if (inType != outType) return null
            return object : Converter<In, Out> {
                /**
                 * An unchecked cast that relies on the equal types checked above.
                 */
                override fun convert(value: In): Out = value as Out
            }
        }
    }

    /**
     * Every lookup is handed to the wrapped factory.
     */
    class EntityFactory(private val factory: Factory) : Factory() {
        override fun <In, Out> getConverter(retrofit: CloudConfigCtrl, inType: Type, outType: Type): Converter<In, Out>? =
            factory.getConverter(retrofit, inType, outType)
    }
}
