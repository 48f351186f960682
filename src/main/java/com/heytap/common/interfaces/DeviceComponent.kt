package com.heytap.common.interfaces

/** What the DNS server is told of the device: carrier, versions, model and area group. */
interface DeviceComponent {
    /** The mobile carrier code, or "" when there is none. */
    fun getCarrier(): String

    /**
     * No format is fixed here; each implementation decides how versions are written.
     */
    fun getOsVersion(): String

    fun getAppVersion(): String

    fun getModel(): String

    /** The device's area group; "" when the device has none. */
    fun adg(): String
}
