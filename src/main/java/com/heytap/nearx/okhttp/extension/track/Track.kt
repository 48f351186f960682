package com.heytap.nearx.okhttp.extension.track

/** The error's class and message, and those of each cause after it. */
fun detail(t: Throwable): String =
    generateSequence(t) { it.cause?.takeIf { cause -> cause !== it } }.take(10)
        .joinToString(" <- ") { "${it.javaClass.name}: ${it.message}" }
