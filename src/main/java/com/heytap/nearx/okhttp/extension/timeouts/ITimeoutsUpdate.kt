/*
 * Declares the cloud feed of timeout rows and the row type. Rows can be filled from annotated
 * config fields or from JSON, and they serialize back with the same keys.
 */
package com.heytap.nearx.okhttp.extension.timeouts

import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.observable.Observable
import org.json.JSONObject

/** The call timeouts from the cloud config. */
interface ITimeoutsUpdate {
    val timeoutObs: Observable<List<TimeoutsEntity>>
}

/**
 * The timeouts of one API name and protocol: algorithm 0 uses [timeout] alone, else the one of the
 * network level (0-3).
 */
class TimeoutsEntity {
    @FieldIndex(1)
    var name: String = ""

    @FieldIndex(2)
    var protocol: String = ""

    /**
     * A missing or non-numeric algorithm in JSON reads as 0 through optInt.
     */
    @FieldIndex(3)
    var algorithm: Int = 0

    /**
     * -1 marks an unset timeout, both as the field default and as the fallback in json2Entry.
     */
    @FieldIndex(4)
    var timeout: Int = -1

    @FieldIndex(5)
    var timeout1: Int = -1

    @FieldIndex(6)
    var timeout2: Int = -1

    @FieldIndex(7)
    var timeout3: Int = -1

    override fun toString(): String = JSONObject()
        .put("name", name).put("protocol", protocol).put("algorithm", algorithm).put("timeout", timeout)
        .put("timeout1", timeout1).put("timeout2", timeout2).put("timeout3", timeout3).toString()

    companion object {
        // Missing keys give "" for strings, 0 for algorithm and -1 for timeouts, the same as the
        // field defaults. So toString followed by json2Entry reproduces a row; for example,
        // {"name":"a"} yields protocol "", algorithm 0 and every timeout -1.
        fun json2Entry(json: JSONObject) = TimeoutsEntity().apply {
            name = json.optString("name")
            protocol = json.optString("protocol")
            algorithm = json.optInt("algorithm")
            timeout = json.optInt("timeout", -1)
            timeout1 = json.optInt("timeout1", -1)
            timeout2 = json.optInt("timeout2", -1)
            timeout3 = json.optInt("timeout3", -1)
        }
    }
}
