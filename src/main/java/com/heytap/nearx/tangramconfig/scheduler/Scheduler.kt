package com.heytap.nearx.tangramconfig.scheduler

import java.util.concurrent.Executors

/** Runs the controller's set-up off the main thread. */
object Scheduler {
    /**
     * Daemon threads grown as needed, so several set-ups can run at once.
     */
    private val executor = Executors.newCachedThreadPool { Thread(it, "CloudConfig-init").apply { isDaemon = true } }

    fun execute(task: () -> Unit) {
        executor.execute(task)
    }
}
