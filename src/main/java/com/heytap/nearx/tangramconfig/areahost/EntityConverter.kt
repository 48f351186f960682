/*
 * Turns a FieldValueBean, whose values sit in the string columns data1 through data100, into a
 * requested type, and turns query maps keyed by field name into maps keyed by column name. The
 * entityFactory gives out an instance whenever the input type is FieldValueBean. For String and
 * the primitive types, convert parses data1 directly. Every other type goes to reflectEntity,
 * which builds an object and fills each FieldIndex-annotated field from the column its index
 * names, using parseValue. toQueryMap goes the other way and renames keys by the same annotation;
 * reflection errors are logged through DebugLogger and end in null or in the unchanged input map.
 */
package com.heytap.nearx.tangramconfig.areahost

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.Converter
import com.heytap.nearx.tangramconfig.api.ConverterMarker
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.bean.FieldValueBean
import com.heytap.nearx.tangramconfig.utils.DebugLogger
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * 实体字段注解转换
 */
class EntityConverter<T>(private val type: Type, private val annotations: Array<Annotation>, private val retrofit: CloudConfigCtrl) :
        Converter<FieldValueBean, T?>, ConverterMarker {

    /**
     * These factories are shared by all instances; defaultFactory overrides nothing, so it keeps
     * the behaviour of Converter.DefaultFactory unchanged.
     */
    companion object {
        /**
         * 默认的转换器
         */
        val defaultFactory: Converter.DefaultFactory = object : Converter.DefaultFactory() {}

        /**
         * 实体转换器工厂
         */
        val entityFactory: Converter.Factory = object : Converter.Factory() {
            // This converter is chosen only for FieldValueBean input; outType becomes the target
            // type and the annotation array is left empty.
            override fun <In, Out> getConverter(retrofit: CloudConfigCtrl, inType: Type, outType: Type): Converter<In, Out>? {
                if (inType == FieldValueBean::class.java) {
                    // The cast is unchecked because In and Out are erased, so nothing at runtime
                    // confirms that Out matches outType.
                    return EntityConverter<Out>(outType, arrayOf(), retrofit) as Converter<In, Out>
                }
                // Any other input type is left to the base factory's lookup.
                return super.getConverter(retrofit, inType, outType)
            }
        }
    }

    /**
     * 基本数据类型转换
     * @param value String
     * @return Any?
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun parseValue(value: String, typeObj: Type): Any? {
        // This maps raw text to the Java field type, and the numeric cases use the OrNull parsers,
        // so "12" gives 12 for an int field while "12a" gives null. Only the primitive class
        // objects match, so a field declared with a boxed type such as Integer falls to else and
        // yields null.
        return when (typeObj) {
            kotlin.String::class.java -> value
            kotlin.Short::class.javaPrimitiveType -> value.toShortOrNull()
            kotlin.Int::class.javaPrimitiveType -> value.toIntOrNull()
            kotlin.Long::class.javaPrimitiveType -> value.toLongOrNull()
            kotlin.Float::class.javaPrimitiveType -> value.toFloatOrNull()
            kotlin.Double::class.javaPrimitiveType -> value.toDoubleOrNull()
            // Boolean never yields null: parseBoolean returns true only for "true" in any letter
            // case and false for anything else, so even an unparsable value overwrites the field.
            kotlin.Boolean::class.javaPrimitiveType -> java.lang.Boolean.parseBoolean(value)
            else -> null
        }
    }

    /**
     * 反射转换类实体
     * @param value FieldValueBean
     * @return T?
     */
    private fun reflectEntity(value: FieldValueBean): T? {
        // Any exception from reflection is caught below and turns into null; this covers a class
        // without an accessible no-argument constructor and a type that is not a plain Class.
        return try {

            // newInstance runs the no-argument constructor, so defaults set there stay in place
            // for every field that is not overwritten below.
            val any = (type as Class<*>).newInstance()
            if (any == null) {
                null
            } else {
                //  type 中的字段
                type.declaredFields.map {

                    // Each declared field is paired with its FieldIndex annotation, or with null
                    // when it has none; only fields declared on this class are visited, not
                    // inherited ones.
                    it.getAnnotation(FieldIndex::class.java) to it
                }.forEach {

                    val fieldIndex = it.first
                    val field = it.second

                    // Unannotated fields are skipped and keep their constructed value.
                    if (fieldIndex != null) {

                        val fieldIndexValue = fieldIndex.index

                        value.let { fav ->

                            val result = when (fieldIndexValue) {
                                // Index N reads column dataN, so an int field marked index 3, with
                                // data3 equal to "7", is set to 7.
                                1 -> parseValue(fav.data1, field.type)
                                2 -> parseValue(fav.data2, field.type)
                                3 -> parseValue(fav.data3, field.type)
                                4 -> parseValue(fav.data4, field.type)
                                5 -> parseValue(fav.data5, field.type)
                                6 -> parseValue(fav.data6, field.type)
                                7 -> parseValue(fav.data7, field.type)
                                8 -> parseValue(fav.data8, field.type)
                                9 -> parseValue(fav.data9, field.type)
                                10 -> parseValue(fav.data10, field.type)
                                11 -> parseValue(fav.data11, field.type)
                                12 -> parseValue(fav.data12, field.type)
                                13 -> parseValue(fav.data13, field.type)
                                14 -> parseValue(fav.data14, field.type)
                                15 -> parseValue(fav.data15, field.type)
                                // Indexes outside 1 to 100 fall to else and leave the field
                                // untouched.
                                16 -> parseValue(fav.data16, field.type)
                                17 -> parseValue(fav.data17, field.type)
                                18 -> parseValue(fav.data18, field.type)
                                19 -> parseValue(fav.data19, field.type)
                                20 -> parseValue(fav.data20, field.type)
                                21 -> parseValue(fav.data21, field.type)
                                22 -> parseValue(fav.data22, field.type)
                                23 -> parseValue(fav.data23, field.type)
                                24 -> parseValue(fav.data24, field.type)
                                25 -> parseValue(fav.data25, field.type)
                                26 -> parseValue(fav.data26, field.type)
                                27 -> parseValue(fav.data27, field.type)
                                28 -> parseValue(fav.data28, field.type)
                                29 -> parseValue(fav.data29, field.type)
                                30 -> parseValue(fav.data30, field.type)
                                31 -> parseValue(fav.data31, field.type)
                                32 -> parseValue(fav.data32, field.type)
                                33 -> parseValue(fav.data33, field.type)
                                34 -> parseValue(fav.data34, field.type)
                                35 -> parseValue(fav.data35, field.type)
                                36 -> parseValue(fav.data36, field.type)
                                37 -> parseValue(fav.data37, field.type)
                                38 -> parseValue(fav.data38, field.type)
                                39 -> parseValue(fav.data39, field.type)
                                40 -> parseValue(fav.data40, field.type)
                                41 -> parseValue(fav.data41, field.type)
                                42 -> parseValue(fav.data42, field.type)
                                43 -> parseValue(fav.data43, field.type)
                                44 -> parseValue(fav.data44, field.type)
                                45 -> parseValue(fav.data45, field.type)
                                46 -> parseValue(fav.data46, field.type)
                                47 -> parseValue(fav.data47, field.type)
                                48 -> parseValue(fav.data48, field.type)
                                49 -> parseValue(fav.data49, field.type)
                                50 -> parseValue(fav.data50, field.type)
                                51 -> parseValue(fav.data51, field.type)
                                52 -> parseValue(fav.data52, field.type)
                                53 -> parseValue(fav.data53, field.type)
                                54 -> parseValue(fav.data54, field.type)
                                55 -> parseValue(fav.data55, field.type)
                                56 -> parseValue(fav.data56, field.type)
                                57 -> parseValue(fav.data57, field.type)
                                58 -> parseValue(fav.data58, field.type)
                                59 -> parseValue(fav.data59, field.type)
                                60 -> parseValue(fav.data60, field.type)
                                61 -> parseValue(fav.data61, field.type)
                                62 -> parseValue(fav.data62, field.type)
                                63 -> parseValue(fav.data63, field.type)
                                64 -> parseValue(fav.data64, field.type)
                                65 -> parseValue(fav.data65, field.type)
                                66 -> parseValue(fav.data66, field.type)
                                67 -> parseValue(fav.data67, field.type)
                                68 -> parseValue(fav.data68, field.type)
                                69 -> parseValue(fav.data69, field.type)
                                70 -> parseValue(fav.data70, field.type)
                                71 -> parseValue(fav.data71, field.type)
                                72 -> parseValue(fav.data72, field.type)
                                73 -> parseValue(fav.data73, field.type)
                                74 -> parseValue(fav.data74, field.type)
                                75 -> parseValue(fav.data75, field.type)
                                76 -> parseValue(fav.data76, field.type)
                                77 -> parseValue(fav.data77, field.type)
                                78 -> parseValue(fav.data78, field.type)
                                79 -> parseValue(fav.data79, field.type)
                                80 -> parseValue(fav.data80, field.type)
                                81 -> parseValue(fav.data81, field.type)
                                82 -> parseValue(fav.data82, field.type)
                                83 -> parseValue(fav.data83, field.type)
                                84 -> parseValue(fav.data84, field.type)
                                85 -> parseValue(fav.data85, field.type)
                                86 -> parseValue(fav.data86, field.type)
                                87 -> parseValue(fav.data87, field.type)
                                88 -> parseValue(fav.data88, field.type)
                                89 -> parseValue(fav.data89, field.type)
                                90 -> parseValue(fav.data90, field.type)
                                91 -> parseValue(fav.data91, field.type)
                                92 -> parseValue(fav.data92, field.type)
                                93 -> parseValue(fav.data93, field.type)
                                94 -> parseValue(fav.data94, field.type)
                                95 -> parseValue(fav.data95, field.type)
                                96 -> parseValue(fav.data96, field.type)
                                97 -> parseValue(fav.data97, field.type)
                                98 -> parseValue(fav.data98, field.type)
                                99 -> parseValue(fav.data99, field.type)
                                100 -> parseValue(fav.data100, field.type)
                                else -> null
                            }

                            // A null result skips the assignment rather than writing null into the
                            // field; it comes from an unmatched type, an unparsable number or an
                            // out-of-range index.
                            result?.let { r ->
                                field.isAccessible = true
                                // isAccessible is set first so private fields can be written, and
                                // Field.set unboxes the parsed value when the field is primitive.
                                field.set(any, r)
                            }
                        }
                    }
                }
                // T is erased, so this cast is not verified at runtime.
                any as T
            }
        } catch (ep: Exception) {
            // The error is logged under this tag with the exception's message, or with a fixed
            // fallback when the message is null, and the caller gets null.
            DebugLogger.d("EntityConverterImpl", ep.message ?: "convertToObjError", ep)
            null
        }
    }

    /**
     * Primitive and String targets read only data1, so a long target gives 42L when data1 is "42"
     * and null when it is "x". Every other type, boxed wrappers included, is built by
     * reflectEntity.
     */
    override fun convert(value: FieldValueBean): T? {

        @Suppress("UNCHECKED_CAST")
        return when (type) {
            // For String the column text is returned as is, with no parsing.
            kotlin.String::class.java -> value.data1 as T?
            kotlin.Short::class.javaPrimitiveType -> value.data1.toShortOrNull() as T?
            kotlin.Int::class.javaPrimitiveType -> value.data1.toIntOrNull() as T?
            kotlin.Long::class.javaPrimitiveType -> value.data1.toLongOrNull() as T?
            kotlin.Float::class.javaPrimitiveType -> value.data1.toFloatOrNull() as T?
            kotlin.Double::class.javaPrimitiveType -> value.data1.toDoubleOrNull() as T?
            kotlin.Boolean::class.javaPrimitiveType -> java.lang.Boolean.parseBoolean(value.data1) as T?

            else -> reflectEntity(value)
        }
    }

    /**
     * For object types, a map keyed by field names is rewritten into one keyed by column names:
     * {name=x, other=y}, with name marked index 3, becomes {data3=x}. Entries with no declared
     * field of that name, or whose field lacks FieldIndex, are dropped.
     */
    override fun toQueryMap(value: Map<String, String>): Map<String, String> {
        return try {

            // Object.isAssignableFrom is false for primitive classes, so primitives and String
            // return the input map unchanged. A type that is not a Class throws here and also ends
            // with the input map.
            if (Any::class.java.isAssignableFrom(type as Class<*>) && type != kotlin.String::class.java) {

                // with makes the new map the receiver, so put writes into it and the block's last
                // expression returns it.
                with(ConcurrentHashMap<String, String>()) {
                    @Suppress("UNCHECKED_CAST")
                    (type as Class<Any>).declaredFields.filter {
                        // Only fields whose names appear as keys in the input are kept.
                        value.containsKey(it.name)
                    }.map {
                        // Fields are visited in declaredFields order, which the JVM does not
                        // guarantee; if two matched fields share an index, the one visited later
                        // overwrites the earlier value under that dataN key.
                        it.getAnnotation(FieldIndex::class.java) to it
                    }.forEach {

                        value.let { values ->

                            it.first?.let { fieldIndex ->

                                put("data${fieldIndex.index}", values[it.second.name].toString())
                            }
                        }
                    }

                    this
                }
            } else {
                // Non-object types pass through as the same map instance.
                value
            }
        } catch (ep: Exception) {
            // On failure the error is logged and the input map is returned untouched, so callers
            // always receive a map.
            DebugLogger.d("EntityConverterImpl", ep.message ?: "convertQueryError", ep)
            value
        }
    }
}
