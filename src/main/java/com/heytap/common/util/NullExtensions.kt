/*
 * Null-to-default extensions: a null Int becomes 0 and a null String becomes empty.
 */
package com.heytap.common.util

fun Int?.orZero(): Int = this ?: 0

fun String?.orDefault(): String = this ?: ""

fun String?.toNonNull(): String = this ?: ""
