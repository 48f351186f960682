package com.heytap.nearx.tangramconfig.task

import java.util.concurrent.Executors

/** Runs update requests in the background, one at a time. */
object TaskExecutor {
    /**
     * One thread, so update requests run in the order submitted.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "CloudConfig-update").apply { isDaemon = true } }

    fun execute(task: () -> Unit) {
        executor.execute(task)
    }
}
