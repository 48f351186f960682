/*
 * Fills in a region-specific host for config query results whose entity is AreaHostConfig, then
 * passes the list to the base CloudCallAdapter for conversion. The companion factory picks this
 * adapter when the return type resolves to AreaHostConfig directly, through a List, or through an
 * Observable of either. handleResult reads the config code, country code and area host from the
 * query params. When nothing matched it builds a single fallback entry; otherwise it rewrites each
 * matched entry that has no host. spliceAreaHost builds that fallback by inserting the lowercase
 * area code into the first label of the original host, and keeps it only if DNS resolves the new
 * name.
 */
package com.heytap.nearx.tangramconfig.areahost

import android.net.Uri
import com.heytap.nearx.tangramconfig.AreaHostConfig
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.CallAdapter
import com.heytap.nearx.tangramconfig.bean.QueryParams
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.util.TypeUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetAddress
import java.util.Locale

class AreaHostAdapter<T : Any, R>(
    private val cloudConfig: CloudConfigCtrl, returnType: Type, entityType: Type, observable: Boolean
) : CloudCallAdapter<T, R>(cloudConfig, returnType, entityType, observable) {
    private val logger = cloudConfig.logger
    /**
     * Accepts an optional http, ftp or https scheme, then at least two dot-separated word labels
     * and an optional tail of path or query characters; spliceAreaHost rejects any area host that
     * does not match it in full.
     */
    private val urlRegex =
        "((http|ftp|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?".toRegex()
    /**
     * Used only when Uri.parse finds no host. For example, "api.example.com/x" has no scheme, so
     * the Uri host is null, and this regex yields "api.example.com".
     */
    private val hostRegex =
        "[0-9a-zA-Z]([-.\\w]*[0-9a-zA-Z])*(:[0-9]+)?".toRegex()

    override fun <ResultT, ReturnT> handleResult(
        queryParams: QueryParams,
        results: List<ResultT>?
    ): ReturnT? {
        val data = queryParams.data
        val params = queryParams.params
        // A missing config_code becomes an empty string, which then appears in the log tag as
        // DynamicAreaHost[].
        val configCode = (params["config_code"] ?: "").toString()
        val countryCode = params["countryCode"]?.toString()
        val areaHost = params["areaHost"]?.toString()
        val areaCode: String
        val data_areaHost: String?
        if (data is AreaHostConfig) {
            areaCode = data.countryCode ?: ""
            data_areaHost = data.areaHost
        } else {
            areaCode = ""
            data_areaHost = ""
        }
        // For null or empty results, spliceAreaHost's list is used directly. That list may hold
        // one spliced entry, be empty, or be null.
        var sourceResults = if (results.isNullOrEmpty()) {
            logAreaHost("①>> 未查询到匹配的国家或地区码和对应域名", configCode)
            spliceAreaHost(
                configCode,
                countryCode ?: areaCode,
                areaHost
            )
        } else {
            val sourceResults = results.map { result ->
                if (result is AreaHostConfig) {
                    // Entries returned by the query get status 1, while entries built by
                    // spliceAreaHost are created with 2.
                    result.setStatus(1)
                    // Only entries that have an area code but no host are spliced. The params'
                    // area host is the template, and the entry's own fallbackHost is carried over.
                    // If splicing yields an empty list or null, firstOrNull leaves null in that
                    // slot of the mapped list.
                    if (result.areaHost.isNullOrEmpty() && result.areaCode.isNotEmpty()) {
                        spliceAreaHost(
                            configCode,
                            result.areaCode,
                            areaHost,
                            result.fallbackHost
                        )?.firstOrNull()
                    } else result
                } else result
            }
            logAreaHost("①>> 查询匹配的国家或地区码和对应域名为： $results", configCode)
            sourceResults
        }

        // The built list, possibly null or empty, goes through the base class for conversion to
        // the declared return type.
        return super.handleResult(queryParams, sourceResults)
    }

    /**
     * Returns a one-element list when the spliced host resolves. It returns null when a URL passes
     * urlRegex but no host can be extracted. Every other outcome (no network, missing or malformed
     * host, unresolvable host) logs the reason and returns an empty list.
     */
    private fun spliceAreaHost(
        configCode: String,
        areaCode: String,
        originAreaHost: String?,
        fallbackAreaHost: String = ""
    ): List<T>? {
        val logMsg = if (cloudConfig.isNetworkAvailable()) {
            if (originAreaHost.isNullOrEmpty() || !urlRegex.matches(originAreaHost)) {
                "②>> 降级拼接域名失败，未知的域名: $originAreaHost"
            } else {
                val originHost = Uri.parse(originAreaHost).host
                    ?: hostRegex.find(originAreaHost)?.groupValues?.get(0)
                if (originHost != null) {
                    // Example: host "cfg.example.com" with area code "IN" gives prefix "cfg" and
                    // fallback "cfg-in.example.com". Lowercasing uses the default locale.
                    val hostPrefix = originHost.split('.')[0]
                    val fallbackHost = originHost
                        .replace(hostPrefix, "${hostPrefix}-${areaCode.lowercase(Locale.getDefault())}")
                    // The DNS lookup blocks the calling thread, and any exception it throws counts
                    // as the host not existing.
                    val isExist = try {
                        InetAddress.getAllByName(fallbackHost).isNotEmpty()
                    } catch (e: Exception) {
                        false
                    }
                    if (isExist) {
                        logAreaHost(
                            "②>> 使用域名降级策略, 尝试拼接域名: $fallbackHost",
                            configCode
                        )
                        // The host in the full original URL is swapped for the fallback host so
                        // scheme, port and path are kept in the returned config.
                        val spliceAreaHost = originAreaHost
                            .replaceFirst(originHost, fallbackHost)
                        // The new entry gets the area code in its first and third positions, the
                        // spliced URL, the caller's fallback host and the value 2.
                        return listOf(
                            AreaHostConfig(areaCode, spliceAreaHost, areaCode, fallbackAreaHost, 2)
                        ) as List<T>
                    } else "②>> 降级拼接域名失败，未知的域名: $fallbackHost"
                } else return null
            }
        } else {
            "②>> 降级拼接域名失败，无可用网络"
        }
        // Each failure branch reaches this point with its own message, logged under the config
        // code's tag.
        logAreaHost(logMsg, configCode)
        return emptyList()
    }

    private fun logAreaHost(msg: String, configCode: String) {
        logger.d("DynamicAreaHost[$configCode]", msg)
    }

    companion object {
        val factory: CallAdapter.Factory = object : CallAdapter.Factory() {
            override fun getCallAdapter(
                returnType: Type, annotations: Array<Annotation>, cloudConfig: CloudConfigCtrl
            ): CallAdapter<*, *>? {

                // For AreaHostConfig or List<AreaHostConfig>, the raw return type decides, and the
                // adapter is created non-observable.
                val entityType = TypeUtils.rawType(returnType)
                if (resolveEntity(returnType, entityType) == AreaHostConfig::class.java) {
                    return AreaHostAdapter<Any, Any>(
                        cloudConfig,
                        returnType,
                        entityType,
                        false
                    )
                }

                // Otherwise only a parameterized Observable qualifies. Its first type argument is
                // resolved the same way, and the adapter is created observable with that
                // argument's raw type as the entity.
                if (returnType !is ParameterizedType) {
                    return null
                }
                val observableType = TypeUtils.typeArgument(0, returnType)
                val rawObservableType = TypeUtils.rawType(observableType)
                return if (entityType == Observable::class.java && resolveEntity(
                        observableType, rawObservableType
                    ) == AreaHostConfig::class.java
                ) {
                    AreaHostAdapter<Any, Any>(
                        cloudConfig, returnType, rawObservableType,
                        true
                    )
                } else null
            }

            fun resolveEntity(returnType: Type, entityType: Type): Type {

                // Unwraps List<X> to raw X, so List<AreaHostConfig> and AreaHostConfig both
                // resolve to AreaHostConfig. Any other type is returned unchanged.
                return if (entityType == List::class.java) {
                    TypeUtils.rawType(TypeUtils.typeArgument(0, returnType as ParameterizedType))
                } else entityType
            }
        }
    }
}
