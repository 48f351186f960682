package com.heytap.nearx.tangramconfig.anotation

/** The stored column (data1 to data100) of an entity field. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FieldIndex(val index: Int)
