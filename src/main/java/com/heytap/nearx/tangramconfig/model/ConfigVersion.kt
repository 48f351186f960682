package com.heytap.nearx.tangramconfig.model

/**
 * The conditions the config server matches configs by. [region] is also read as [country] and
 * [area]; [toString] names the cache directory of these conditions.
 */
class ConfigVersion(
    val clientName: String,
    var region: String,
    val deviceId: String,
    val appVersion: Int,
    val osVersion: String,
    val deviceType: String,
    val brand: String,
    val romVersion: String = "",
    val romCode: Int = 0,
    val customParams: MutableMap<String, String> = mutableMapOf(),
    val channel: String = "",
    val screenWidth: Int = 0,
    val screenHeight: Int = 0
) {
    /**
     * country, area and region share one field, so setting any of them changes all three.
     */
    var country: String
        get() = region
        set(value) { region = value }

    var area: String
        get() = region
        set(value) { region = value }

    /** The conditions as the server gets them. */
    fun toMap(): Map<String, String> = linkedMapOf(
        "clientName" to clientName,
        "region" to region,
        "deviceId" to deviceId,
        "appVersion" to appVersion.toString(),
        "osVersion" to osVersion,
        "deviceType" to deviceType,
        "brand" to brand,
        "romVersion" to romVersion,
        "romCode" to romCode.toString(),
        "channel" to channel,
        "screenWidth" to screenWidth.toString(),
        "screenHeight" to screenHeight.toString()
    ) + customParams.toSortedMap()

    /**
     * Leaves out region, device and OS fields, so versions differing only there share a directory.
     * Custom params are sorted by key, e.g. "app", 12, "b", 0, "ch", {k=v} gives
     * "_app_12_b_0_ch_k-v".
     */
    override fun toString(): String =
        "_${clientName}_${appVersion}_${brand}_${romCode}_${channel}" +
            customParams.toSortedMap().entries.joinToString("") { "_${it.key}-${it.value}" }
}
