package com.heytap.nearx.tangramconfig.annotation

/** A service method parameter that gives the country code, queried as [fieldName]. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class CountryCode(val fieldName: String)
