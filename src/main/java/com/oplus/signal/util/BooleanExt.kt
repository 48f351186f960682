/*
 * Helpers for chaining conditions without temporaries: yes starts a BooleanExt chain, yesAgain
 * adds further checks, and otherwise unwraps the data or runs a fallback.
 */
package com.oplus.signal.util

/**
 * 实现if-else效果，省去临时变量，链式编程
 *
 */
fun main() {
    // Demo: TransformData("2") matches the second branch, so this prints "otherwise: 2".
    val data: BooleanExt<String> = TransformData("2")
    val result = when (data) {
        is Otherwise -> "3"
        is TransformData -> data.data
    }
    println("otherwise: $result")
}

/**
 * 前置条件是true执行%block
 *
 * @return 前置条件是true返回TransformData<T>，否则返回Otherwise
 */
fun <T> yes(yes: Boolean, block: () -> T): BooleanExt<T> {
    return when {
        yes -> TransformData(block())
        else -> Otherwise
    }
}

/**
 * 前置条件%permit是true执行%block
 *
 * @return %permit为true返回新的TransformData，否则之前是TransformData返回之前数据，否则返回Otherwise
 */
fun <T> BooleanExt<T>.yesAgain(permit: () -> Boolean, block: () -> T): BooleanExt<T> {
    var result: BooleanExt<T> = this
    when {
        // permit is checked first, so a true permit replaces any earlier TransformData with fresh
        // block data.
        permit() -> result = TransformData(block())
        result is TransformData -> result = this
        else -> result = Otherwise
    }
    return result
}

/**
 * 前置条件不是true执行%block
 *
 * @return 前置条件为true返回真数据，否则返回代码块的结果
 */
fun <T> BooleanExt<T>.otherwise(block: () -> T): T {
    return when (this) {
        is Otherwise -> block()
        is TransformData -> data
    }
}
