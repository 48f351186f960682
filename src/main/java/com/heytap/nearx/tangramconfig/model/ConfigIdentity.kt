package com.heytap.nearx.tangramconfig.model

/** The key of a shared controller instance. */
data class ConfigIdentity(val productId: String, val params: ConfigParams)
