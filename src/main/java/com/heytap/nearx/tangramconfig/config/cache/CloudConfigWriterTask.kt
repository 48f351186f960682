/*
 * Binds CloudConfigWriter to the shared task base, typed from UpdateConfigItem to ConfigResult.
 */
package com.heytap.nearx.tangramconfig.config.cache

import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem

internal class CloudConfigWriterTask(parentConfig: CloudConfigWriter) :
    ConfigTaskBase<UpdateConfigItem, ConfigResult>(parentConfig)
