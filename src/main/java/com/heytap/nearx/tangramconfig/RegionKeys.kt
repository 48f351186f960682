package com.heytap.nearx.tangramconfig

/** The system properties that hold the user's region and the device's region mark. */
object RegionKeys {
    /**
     * Both return property names from RegionHostProvider, not the property values.
     */
    fun getUserRegionKey(): String = RegionHostProvider.REGION_PROP_NAME

    fun getTrackRegionKey(): String = RegionHostProvider.REGION_MARK_PROP_NAME
}
