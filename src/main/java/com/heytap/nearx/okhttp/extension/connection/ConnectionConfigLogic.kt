/*
 * Holds one connection configuration entity per instance, filled lazily from a preference-store
 * cache and later replaced by cloud updates. Readers go through loadData, which parses the stored
 * JSON only while nothing is held in memory. setCloudConfigCtrl subscribes once, and each pushed
 * entity replaces the in-memory one and is written back to the cache. A subscription error drops
 * both the in-memory entity and the cache.
 */
package com.heytap.nearx.okhttp.extension.connection

import android.content.Context

import com.heytap.common.util.PreferenceStore
import com.heytap.common.Logger
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.tangramconfig.CloudConfigCtrl

import org.json.JSONObject

class ConnectionConfigLogic {

    /**
     * Checked outside and again inside the lock, so only the thread that sets it goes on to
     * subscribe; later calls skip the whole method.
     */
    @Volatile
    private var hasInit = false

    private var connectionEntity: ConnectionEntity? = null

    private val ConnectionConfig = "connectionConfig"
    private val TAG = "ConnectionConfigLogic"

    /**
     * Returns the in-memory entity when present. Otherwise, with both config and context non-null,
     * it parses the cached string. An empty cache or a parse failure leaves null; the failure is
     * only logged at debug level. With a null config it returns whatever is held.
     */
    private fun loadData(config: HeyConfig?): ConnectionEntity? {
        return config?.run heyConfig@{
            context?.run {
                if (connectionEntity == null) {
                    val connection = PreferenceStore.getString(this, ConnectionConfig, ConnectionConfig, "")
                    if (connection.isNullOrEmpty()) {
                        connectionEntity = null
                    } else {
                        try {
                            connectionEntity = ConnectionEntity.json2Entry(JSONObject(connection))

                        } catch (e: Exception) {
                            Logger(this@heyConfig.logLevel).apply {
                                this@heyConfig.logHook?.run { addLogHook(this@run) }
                            }.d(
                                TAG,
                                "ConnectionConfigLogic:loadData" + e.message
                            )
                        }
                    }
                }
            }
            return@heyConfig connectionEntity
        } ?: let { return@let connectionEntity }
    }

    /**
     * A null entity clears the store instead of writing, and a null context does nothing.
     */
    private fun saveCache(context: Context?, entity: ConnectionEntity?) {
        context?.let {
            entity?.run {
                PreferenceStore.putString(it, ConnectionConfig, ConnectionConfig, toString())
            } ?: run { PreferenceStore.clear(it, ConnectionConfig) }
        }
    }

    fun connectionEntity(heyConfig: HeyConfig): ConnectionEntity? {
        return loadData(heyConfig)
    }

    /**
     * Yields 0 when no entity can be loaded.
     */
    fun ipConnectTimes(ip: String?, config: HeyConfig?): Int {

        return loadData(config)?.run {
            return@run ipConnectTimes(ip)
        } ?: 0
    }

    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl, config: HeyConfig?, logger: Logger) {
        if (!hasInit) {
            synchronized(this) {
                if (hasInit) {
                    return
                }
                loadData(config) // 读取配置文件本地缓存
                hasInit = true
            }

            cloudConfigCtrl.create(IConnectionUpdate::class.java)
                .getConnectionOb().subscribe({ itt ->
                    try {
                        itt.run {
                            // Both are called before the assignment, so an exception from either
                            // skips the replacement and the cache write.
                            ipConnectTimes()
                            specifyHosts()
                            connectionEntity = itt

                            config?.let { saveCache(it.context, connectionEntity) }
                        }
                    } catch (e: Exception) {
                        logger.d(TAG, "ConnectionConfigLogic:setCloudConfigCtrl" + e.message)
                    }
                }, { connectionEntity = null;config?.let { PreferenceStore.clear(it.context, ConnectionConfig) } })
        }
    }
}
