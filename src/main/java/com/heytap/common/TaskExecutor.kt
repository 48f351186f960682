package com.heytap.common

import java.util.concurrent.ExecutorService

/** Runs tasks of one kind on a given executor. */
class TaskExecutor<T> private constructor(private val executor: ExecutorService) {

    fun execute(task: () -> T) {
        // The task's return value is dropped; only what the task does counts.
        executor.execute { task() }
    }

    companion object {
        fun <T> create(executor: ExecutorService): TaskExecutor<T> = TaskExecutor(executor)
    }
}
