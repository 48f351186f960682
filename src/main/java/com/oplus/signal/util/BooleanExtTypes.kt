package com.oplus.signal.util

/** The result of a [yes] chain: the data of the branch taken, or [Otherwise]. */
sealed class BooleanExt<out T>

class TransformData<T>(val data: T) : BooleanExt<T>()

/**
 * Typed as BooleanExt<Nothing>, so with out T it fits wherever any BooleanExt<T> is expected.
 */
object Otherwise : BooleanExt<Nothing>()
