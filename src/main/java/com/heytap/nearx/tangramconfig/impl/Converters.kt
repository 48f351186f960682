/*
 * Supplies the converter factories: entity conversion first, then a default one.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.Converter
import com.heytap.nearx.tangramconfig.areahost.EntityConverter
import java.lang.reflect.Type

object Converters {
    /** Rows to entities, else values that already have the wanted type. */
    fun converterFactory(): Converter.Factory = object : Converter.Factory() {
        // The entity factory is asked first. Only when it returns null is the default factory
        // tried, and a null from that one is passed on.
        override fun <In, Out> getConverter(retrofit: CloudConfigCtrl, inType: Type, outType: Type): Converter<In, Out>? =
            EntityConverter.entityFactory.getConverter(retrofit, inType, outType)
                ?: EntityConverter.defaultFactory.getConverter(retrofit, inType, outType)
    }

    /**
     * Wraps the same entity factory in Converter.EntityFactory.
     */
    fun entityFactory(): Converter.EntityFactory = Converter.EntityFactory(EntityConverter.entityFactory)
}
