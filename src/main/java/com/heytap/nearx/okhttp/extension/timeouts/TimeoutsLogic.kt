/*
 * Resolves a timeout value for a name and protocol pair from a list of TimeoutsEntity records that
 * come either from cloud config updates or from a preferences cache. setCloudConfigCtrl loads the
 * cache once and subscribes to updates that replace the list, regroup it and persist it; an update
 * error clears both memory and cache. timeout() loads the cache when nothing is held, then reads
 * the first entity under the key "name_protocol". The list and the grouped map are shared state,
 * and the map is rebuilt by sort after each change. A result of -1 means no matching entry.
 */
package com.heytap.nearx.okhttp.extension.timeouts

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.PrefsUtil
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import org.json.JSONArray
import org.json.JSONObject

class TimeoutsLogic {
    @Volatile
    private var hasInit = false

    private var timeoutEntities = mutableListOf<TimeoutsEntity>()
    private var timeoutEntitiesMap: Map<String, List<TimeoutsEntity>>? = null

    private val TAG = "TimeoutsLogic"

    /**
     * Returns -1 for a null entity; algorithm 0 uses the base timeout whatever the level, and any
     * other algorithm value picks by level through algorithm1.
     */
    private fun algorithm(protocolConfigurationEntity: TimeoutsEntity?, level: Int): Int {
        return when {
            protocolConfigurationEntity == null -> {
                -1
            }
            protocolConfigurationEntity.algorithm == 0 -> {
                protocolConfigurationEntity.timeout
            }
            else -> {
                algorithm1(protocolConfigurationEntity, level)
            }
        }
    }

    /**
     * Levels 0, 1 and 2 map to timeout, timeout1 and timeout2; every other level, negative ones
     * included, falls to timeout3, so level 7 gives timeout3.
     */
    private fun algorithm1(protocolConfigurationEntity: TimeoutsEntity, level: Int): Int {
        return when (level) {
            0 -> {
                protocolConfigurationEntity.timeout
            }
            1 -> {
                protocolConfigurationEntity.timeout1
            }
            2 -> {
                protocolConfigurationEntity.timeout2
            }
            else -> {
                protocolConfigurationEntity.timeout3
            }
        }
    }

    private fun loadData(context: Context?, logger: Logger) {
        // Returning while entries are held means preferences are read only while the list is
        // empty.
        if (context == null || timeoutEntities.isNotEmpty()) {
            return
        }
        val result = PrefsUtil.getString(context, "CallTimeoutsConfig", "CallTimeoutsConfig", "")
        if (result.isNullOrEmpty()) {
            return
        }
        try {
            val entities = JSONArray(result)
            val len = entities.length()
            timeoutEntities.clear()
            for (i in 0 until len) {
                // Each array element must be a JSON object; the cast throws otherwise and the
                // catch ends the load.
                val item = entities.get(i) as JSONObject
                val temp = TimeoutsEntity.json2Entry(item)
                timeoutEntities.add(temp)
            }
            sort(timeoutEntities)
        } catch (e: Exception) {
            logger.log(TAG, "TimeoutsLogic::loadData${e.message}")
        }
    }

    private fun saveCache(context: Context?, configs: List<TimeoutsEntity>?) {
        if (context == null) {
            return
        }
        // A null or empty list removes the stored cache instead of writing it; otherwise the
        // list's toString() text is stored, which loadData later parses as a JSON array.
        if (configs.isNullOrEmpty()) {
            PrefsUtil.clear(context, "CallTimeoutsConfig")
        } else {
            PrefsUtil.putString(context, "CallTimeoutsConfig", "CallTimeoutsConfig", configs.toString())
        }
    }

    // Groups the entities by their "name_protocol" key.
    private fun sort(configs: List<TimeoutsEntity>) {
        // Entities sharing a key keep their input order, and timeout() reads only the first of
        // each group; name "a" with protocol "h2" gives key "a_h2".
        val map = mutableMapOf<String, MutableList<TimeoutsEntity>>()
        configs.forEach {
            val key = it.name + "_" + it.protocol
            val value = map.getOrPut(key) { mutableListOf() }
            value.add(it)
        }

        timeoutEntitiesMap = map
    }

    fun setCloudConfigCtrl(ctrl: CloudConfigCtrl, config: HeyConfig?, logger: Logger) {
        // Double-checked hasInit, so only the first call loads the cache and subscribes; later
        // calls return at once.
        if (!hasInit) {
            synchronized(this) {
                if (!hasInit) {
                    loadData(config?.context, logger)
                    hasInit = true
                } else {
                    return
                }
            }
        } else {
            return
        }

        ctrl.create(ITimeoutsUpdate::class.java).timeoutObs.subscribe({
            // Each update replaces the whole list rather than merging into it.
            timeoutEntities.clear()
            timeoutEntitiesMap = null
            timeoutEntities.addAll(it)
            sort(timeoutEntities)
            config?.let {
                saveCache(it.context, timeoutEntities)
            }

        }, {
            // On an update error, both the in-memory entries and the persisted cache are dropped.
            timeoutEntities.clear()
            timeoutEntitiesMap = null
            config?.let {
                PrefsUtil.clear(it.context, "CallTimeoutsConfig")
            }
        })
    }

    fun timeout(heyConfig: HeyConfig, protocol: String?, name: String?, level: Int): Int {
        val logger = Logger(heyConfig.logLevel).apply {
            heyConfig.logHook?.let { this.setLogHook(it) }
        }
        loadData(heyConfig.context, logger)
        // A null name or protocol becomes the text "null" in the key.
        val entries = timeoutEntitiesMap?.get("${name}_${protocol}")
        return if (entries.isNullOrEmpty()) {
            -1
        } else {
            algorithm(entries[0], level)
        }
    }
}
