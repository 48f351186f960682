/*
 * Handles a TLS reuse config update: it stores the entity in TlsReuseConfig, logs it and, when a
 * context is present, persists it through the logic; any exception is logged rather than thrown.
 */
package com.heytap.nearx.okhttp.extension.tlsreuse

import android.content.Context
import com.heytap.common.Logger

internal class TlsConfigLogicSetCloudConfigCtrlClosure2(private val logger: Logger, private val logic: TlsConfigLogic, private val context: Context?): (TlsConfigEntity) -> Unit {
    override fun invoke(entity: TlsConfigEntity) {
        try {
            TlsReuseConfig.tlsConfigEntity = entity
            logger.log(logic.TAG, "TlsReuseConfigEntity: $entity")
            // Without a context the entity is kept only in memory.
            context?.let {
                logic.saveTlsReuseCache(it, TlsReuseConfig.tlsConfigEntity)
            }
        } catch (e: Exception) {
            logger.log(logic.TAG, "TlsConfigLogic:setCloudConfigCtrl${e.message}")
        }
    }
}
