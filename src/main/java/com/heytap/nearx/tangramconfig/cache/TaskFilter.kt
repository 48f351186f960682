/*
 * Drops duplicate network requests by keeping a list of recent FilterTasks. filter returns null
 * for an empty key list or for keys that a live task matches; otherwise it returns the keys with
 * null or empty entries removed. A task expires once it is more than 5000 ms old, and removeTasks
 * deletes tasks that match a given key list.
 */
package com.heytap.nearx.tangramconfig.cache

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @desc 网络任务过滤器
 */
internal class TaskFilter(controller: CloudConfigCtrl) {
    private val logger: Logger = controller.logger

    private fun log(o: Any?, tag: String = "DataSource") {
        logger.d(tag, o.toString())
    }

    /**
     * Age limit in milliseconds. A task with age 5001 is removed; a task with age 5000 is kept.
     */
    private val timeoutMillis = 5000

    private val tasks = CopyOnWriteArrayList<FilterTask>()

    /**
     * Synchronized, but removeExpired and removeTasks are not. A new FilterTask is stored only
     * when the list is empty after expiry. If live tasks exist and none matches, the keys are
     * returned without being recorded. For example, keys [a, ""] give [a].
     */
    @Synchronized
    fun filter(keys: List<String>): List<String>? {
        if (keys.isEmpty()) {
            return null
        }
        try {
            log("开始过滤 $keys 信息")
            val filteredKeys = keys.filter { !it.isNullOrEmpty() }.toCollection(CopyOnWriteArrayList<String>())
            removeExpired()
            if (tasks.size > 0) {
                for (task in tasks) {
                    if (task.matches(filteredKeys)) {
                        log("已经存在 $keys 任务")
                        return null
                    }
                }
                log("新增加筛选 $filteredKeys 任务")
                return filteredKeys.toList()
            }

            val newFilterTask = FilterTask(filteredKeys)
            tasks.add(newFilterTask)
            log("新增加 $keys 任务")

            // Expiry is checked before matching and again after a new task is added.
            removeExpired()

            // Built the same way as filteredKeys, from the original keys.
            val newKeys = keys.filter { !it.isNullOrEmpty() }.toCollection(CopyOnWriteArrayList<String>())
            log("新增加过滤 ${newKeys.toList()} 任务")
            return newKeys.toList()

        } catch (throwable: Throwable) {
            // On any throwable, the original keys are returned unfiltered, empty entries included.
            log("未处理 $throwable 任务")
            log("未处理 $keys 任务")
            return keys
        }
    }

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so calling remove inside forEach does not
     * break the loop.
     */
    fun removeExpired() {
        if (tasks.size > 0) {
            try {
                tasks.forEach {
                    if (System.currentTimeMillis() - it.timestamp() > timeoutMillis) {
                        log("清除超时 $it 任务")
                        tasks.remove(it)
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Every stored task that matches the given keys is removed. Any exception is swallowed.
     */
    fun removeTasks(keys: List<String>) {
        if (tasks.size > 0) {
            try {
                val newKeys = CopyOnWriteArrayList<String>().apply { addAll(keys) }
                tasks.forEach {
                    if (it.matches(newKeys)) {
                        log("清除 $keys 任务")
                        tasks.remove(it)
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }
}
