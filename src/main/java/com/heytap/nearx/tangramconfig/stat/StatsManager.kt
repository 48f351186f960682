package com.heytap.nearx.tangramconfig.stat

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager

/** The controller's statistics holder; events go through the controller's StatisticHandler. */
class StatsManager(private val ctrl: CloudConfigCtrl, private val store: ConfigCacheManager)
