package com.heytap.nearx.tangramconfig.model

/** What the app tells the controller of itself; with the product id it names one controller. */
data class ConfigParams(
    val region: String = "",
    val brand: String = "",
    val osVersion: String = "",
    val deviceType: String = "",
    val romCode: Int = 0,
    val customParams: Map<String, String> = emptyMap()
) {
    /**
     * Data class equality, so equal params and product id give equal identities, with customParams
     * compared by content.
     */
    fun identity(productId: String) = ConfigIdentity(productId, this)
}
