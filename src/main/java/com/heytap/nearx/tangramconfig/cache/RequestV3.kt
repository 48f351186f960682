/*
 * Builds one JSON update check from the product id, the items asked about, the stored versions and
 * the condition map, and posts it through ConfigNetwork. It then turns the JSON answer into a
 * BatchCheckUpdateConfigResponse. checkUpdate is the entry point, and parse and the two extension
 * helpers serve only its answer. An exception from posting, parsing or Base64 decoding ends in a
 * logged warning and a null result.
 */
package com.heytap.nearx.tangramconfig.cache

import android.util.Base64
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.model.ConfigVersion
import com.heytap.nearx.tangramconfig.net.ConfigNetwork
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject

/**
 * The update check: posts the configs asked about, the stored versions and the match conditions
 * as JSON, and reads the server's answer (null when the request or the answer failed).
 */
class RequestV3(
    private val network: ConfigNetwork,
    private val productId: String,
    private val conditions: ConfigVersion,
    private val timeoutMs: Int,
    private val logger: Logger
) {
    /**
     * versions maps a config code to its stored version and goes out as one JSON object, separate
     * from the per-item versions in items.
     */
    fun checkUpdate(url: String, items: List<CheckUpdateConfigItem>, versions: Map<String, Int>): BatchCheckUpdateConfigResponse? {
        val request = JSONObject()
            .put("product_id", productId)
            .put("item", JSONArray(items.map {
                JSONObject().put("config_code", it.config_code).put("version", it.version).put("config_version", it.config_version)
            }))
            .put("versions", JSONObject(versions))
            .put("conditions", JSONObject(conditions.toMap()))
        return try {
            val answer = network.post(url, "application/json", request.toString().toByteArray(), timeoutMs)
            parse(JSONObject(String(answer)))
        } catch (e: Exception) {
            // Catches IOException from the network as well as JSONException and Base64 errors
            // thrown inside parse.
            logger.warn("RequestV3", "checkUpdate $url failed: $e")
            null
        }
    }

    /**
     * A missing error_code reads as 0, and a missing product or item array reads as null. A
     * missing config_code makes getString throw, which fails the whole check.
     */
    private fun parse(json: JSONObject) = BatchCheckUpdateConfigResponse(
        json.optInt("error_code"),
        json.optJSONArray("product")?.objects()?.map { product ->
            CheckUpdateConfigResponse(
                product.optInt("product_version"),
                product.optJSONArray("item")?.objects()?.map { item ->
                    UpdateConfigItem(
                        item.getString("config_code"),
                        item.optNullableInt("version"),
                        item.optNullableInt("config_version"),
                        item.optNullableInt("type"),
                        item.optNullableInt("download_under_wifi"),
                        item.optString("content").takeIf { it.isNotEmpty() }?.let { ByteString.of(*Base64.decode(it, Base64.NO_WRAP)) },
                        item.optString("url").takeIf { it.isNotEmpty() }
                    )
                }
            )
        }
    )

    /**
     * getJSONObject throws when an element is not an object, so one bad element fails the whole
     * answer.
     */
    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }

    /**
     * Unlike optInt, absent and JSON null both give null instead of 0: {"version":5} gives 5,
     * while {"version":null} and {} give null.
     */
    private fun JSONObject.optNullableInt(name: String): Int? = if (has(name) && !isNull(name)) getInt(name) else null
}
