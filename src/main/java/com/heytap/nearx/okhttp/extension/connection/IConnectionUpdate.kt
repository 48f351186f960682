package com.heytap.nearx.okhttp.extension.connection

import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.observable.Observable
import org.json.JSONObject

/** The connection knobs from the cloud config. */
interface IConnectionUpdate {
    fun getConnectionOb(): Observable<ConnectionEntity>
}

/** How often an address is tried when connecting, for the listed addresses (all when none are). */
class ConnectionEntity {
    @FieldIndex(1)
    var connectTimes: String = ""

    @FieldIndex(2)
    var hosts: String = ""

    /**
     * Throws NumberFormatException when connectTimes is empty, including the "" default, or not a
     * whole number.
     */
    fun ipConnectTimes(): Int = connectTimes.trim().toInt()

    /**
     * Splits on commas and drops blank entries, so " a, ,b " gives [a, b].
     */
    fun specifyHosts(): List<String> = hosts.split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /** The tries for [ip]; 0 when it is not one of the listed addresses. */
    fun ipConnectTimes(ip: String?): Int {
        val listed = specifyHosts()
        // An empty host list applies to every address, null included; a listed address must match
        // exactly after trimming.
        return if (listed.isEmpty() || ip in listed) ipConnectTimes() else 0
    }

    override fun toString(): String = JSONObject().put("connectTimes", connectTimes).put("hosts", hosts).toString()

    companion object {
        fun json2Entry(json: JSONObject) = ConnectionEntity().apply {
            connectTimes = json.optString("connectTimes")
            hosts = json.optString("hosts")
        }
    }
}
