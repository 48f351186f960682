package com.oplus.signal.util

import com.oplus.log.SignalLog

/**
 * 为一个方法块异常处理
 *
 * @param tag 日志标签
 * @param funcName 异常的方法块名
 * @param block 函数本体
 */
fun <T> runCatch(tag: String, funcName: String, block: () -> T): T? {
    // runCatching also catches CancellationException and Errors, so these become null too.
    return runCatching {
        block()
    }.onFailure {
        SignalLog.e(tag, "execute func $funcName error!", it)
    }.getOrNull()
}
