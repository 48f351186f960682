/*
 * Supplies a country code to the query for an API parameter annotated with CountryCode. The
 * factory validates the parameter's type and annotation, then builds a handler keyed by the
 * annotation's fieldName. On apply, the handler uses the argument's text. If the argument is null
 * or empty, it falls back to a default resolved once per handler from the controller or, failing
 * that, from getCountryCode. The result is uppercased and written to the query map and the custom
 * params, together with an areaHost base URL. getCountryCode tries a fixed chain of system
 * properties and then the device locale, returning the first non-empty value or an empty string.
 */
package com.heytap.nearx.tangramconfig.areahost

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.RegionKeys
import com.heytap.nearx.tangramconfig.annotation.CountryCode
import com.heytap.nearx.tangramconfig.anotation.ParameterHandlerFactory
import com.heytap.nearx.tangramconfig.bean.QueryParams
import com.heytap.nearx.tangramconfig.config.DirConfig
import com.heytap.nearx.tangramconfig.param.ParameterHandler
import com.heytap.nearx.tangramconfig.util.NameSanitizer
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale

class CountryCodeParameterHandler<T> constructor(
    private val cloudConfigCtrl: CloudConfigCtrl,
    private val method: Method,
    private val paramIndex: Int,
    private val methodName: String
) : ParameterHandler<T>() {

    /**
     * Computed on the first apply that lacks an argument, then reused for this handler's lifetime.
     * If both the controller value and getCountryCode are empty, the default stays "" and is not
     * looked up again.
     */
    private val defaultCountryCode: String by lazy {
        cloudConfigCtrl.getCountryCode().ifEmpty { getCountryCode(cloudConfigCtrl.getContext(), cloudConfigCtrl.getLogger()) }
    }

    override fun apply(params: QueryParams, value: T?) {
        // Any argument type is accepted through toString(). A blank string counts as missing and
        // selects the default.
        val countryCode = if (value != null && value.toString().isNotEmpty()) value.toString() else defaultCountryCode
        // Uppercasing follows the default locale's rules. For example, "oc" becomes "OC" and is
        // then replaced by "CN", while "in" becomes "IN" and is kept.
        val realCountryCode = countryCode.uppercase(Locale.getDefault()).let { if("OC" == it) "CN" else it }
        // The key is the annotation's fieldName passed in as methodName by the factory, not the
        // reflected method's name.
        params.queryMap[methodName] = realCountryCode
        params.putCustomParam("countryCode", realCountryCode)
        // areaHost carries the default config server URL, the base of a spliced area host.
        params.putCustomParam("areaHost", com.heytap.nearx.tangramconfig.constant.UrlDefaults.entityUrl(""))
    }

    companion object {
        /**
         * 获取国码
         *
         * @return String
         */
        fun getCountryCode(context: Context, logger: Logger? = null): String {
            //appConfig mCountryCode is empty use this methods
            // region registered
            try {
                // Both vendor properties share one try. If reading the first one throws, the
                // second one is skipped for this call.
                val countryCode = DirConfig.getProperty("persist.sys.oplus.region", "")
                if (countryCode.isNotEmpty()) {
                    logger?.d(tag = "DynamicAreaHost", msg = "==== getVendorCountryCode【$countryCode】 from UserRegionCode")
                    return countryCode
                }
                val countryCodeOppo = DirConfig.getProperty("persist.sys.oppo.region", "")
                if (countryCodeOppo.isNotEmpty()) {
                    logger?.d(tag = "DynamicAreaHost", msg = "==== getVendorCountryCode【$countryCodeOppo】 from UserRegionCode")
                    return countryCodeOppo
                }
            } catch (e: Exception) {
                logger?.e(tag = "DynamicAreaHost", msg = e.message ?: "getUserRegionError", throwable = e)
            }
            // region set
            try {
                // The key comes from RegionKeys rather than a literal, so the property read here
                // depends on that class.
                val countryCode = DirConfig.getProperty(RegionKeys.getUserRegionKey(), "")
                if (!countryCode.isNullOrEmpty()) {
                    logger?.d(tag = "DynamicAreaHost", msg = "==== getCountryCode【$countryCode】 from UserRegionCode")
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.e(tag = "DynamicAreaHost", msg = e.message ?: "getUserRegionError", throwable = e)
            }
            // region pi
            try {
                val countryCode = DirConfig.getProperty("ro.oplus.pipeline.region", "")
                if (countryCode.isNotEmpty()) {
                    logger?.d(tag = "DynamicAreaHost", msg = "==== getPICountryCode【$countryCode】 from TrackRegionCode")
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.e(tag = "DynamicAreaHost", msg = e.message ?: "getTrackRegionError", throwable = e)
            }
            // region track
            try {
                val countryCode = DirConfig.getProperty(RegionKeys.getTrackRegionKey(), "")
                if (!countryCode.isNullOrEmpty()) {
                    logger?.d(tag = "DynamicAreaHost", msg = "==== getCountryCode【$countryCode】 from TrackRegionCode")
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.e(tag = "DynamicAreaHost", msg = e.message ?: "getTrackRegionError", throwable = e)
            }
            // region mark
            try {
                val countryCode = DirConfig.getProperty("ro.vendor.oplus.regionmark", "")
                if (!countryCode.isNullOrEmpty()) {
                    logger?.d(tag = "DynamicAreaHost", msg = "==== getCountryCode【$countryCode】 from TrackRegionCode")
                    return countryCode
                }
                // It shares a try with the previous read, so an exception from that read also
                // skips this one.
                val countryCode2 = DirConfig.getProperty("ro.boot.regionmark", "")
                if (!countryCode2.isNullOrEmpty()) {
                    logger?.d(tag = "DynamicAreaHost", msg = "==== getCountryCode【$countryCode2】 from TrackRegionCode")
                    return countryCode2
                }
            } catch (e: java.lang.Exception) {
                logger?.e(tag = "DynamicAreaHost", msg = e.message ?: "getTrackRegionError", throwable = e)
            }
            // locale get
            try {
                // Last fallback: the country of the context's configuration locale, such as "US"
                // for en_US.
                val settingCountryCode = context.resources.configuration.locale.country
                if (!settingCountryCode.isNullOrEmpty()) {
                    logger?.d(tag = "DynamicAreaHost", msg = "==== getCountryCode【$settingCountryCode】 from SettingRegionCode")
                    return settingCountryCode
                }
            } catch (e: Exception) {
                logger?.e(tag = "DynamicAreaHost", msg = e.message ?: "getSettingRegionError", throwable = e)
            }

            // Reached only when every source is empty or throws. apply then sends "" unless the
            // controller supplied a code.
            return ""
        }

        private val FACTORY = object : ParameterHandlerFactory {
            override fun <T : Any?> create(
                cloudConfigCtrl: CloudConfigCtrl,
                method: Method,
                paramIndex: Int,
                type: Type,
                annotations: Array<Annotation>,
                annotation: Annotation,
            ): ParameterHandler<T> {
                // Only concrete parameter types are accepted, because the handler turns values to
                // text through toString().
                if (NameSanitizer.hasUnresolvableType(type)) {
                    throw NameSanitizer.parameterError(
                        method,
                        paramIndex,
                        "Parameter type must not include a type variable or wildcard: %s",
                        type
                    )
                }
                // create may be called directly, not only after matches, so the annotation type is
                // checked again before reading fieldName.
                if (annotation !is CountryCode){
                    throw NameSanitizer.parameterError(
                        method,
                        paramIndex,
                        "Parameter <areaHost> must not be null or empty",
                        type
                    )
                }
                return CountryCodeParameterHandler<T>( cloudConfigCtrl, method, paramIndex, annotation.fieldName)
            }

            override fun matches(annotation: Annotation): Boolean {
                // The factory claims any parameter carrying CountryCode, whatever the parameter's
                // type.
                return annotation is CountryCode
            }
        }

        fun getFactory(): ParameterHandlerFactory {
            return FACTORY
        }
    }
}
