/*
 * Builds a RequestV3 for one product from a retry policy, the controller, extra keys and match
 * conditions.
 */
package com.heytap.nearx.tangramconfig.cache

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.model.ConfigVersion
import com.heytap.nearx.tangramconfig.net.ConfigNetwork
import com.heytap.nearx.tangramconfig.retry.RetryPolicy

/** Builds the update request of a product with its match conditions. */
internal class ConfigRequestFactory(
    private val policy: RetryPolicy,
    private val controller: CloudConfigCtrl,
    private val extraKeys: String,
    private val matchConditions: ConfigVersion
) {
    /**
     * Each call builds a new request. It uses the registered ConfigNetwork or the default one, and
     * converts the retry timeout to Int.
     */
    fun create(): RequestV3 = RequestV3(
        controller.getService(ConfigNetwork::class.java) ?: ConfigNetwork.getDefault(),
        extraKeys,
        matchConditions,
        policy.getRetryTimeout().toInt(),
        controller.getLogger()
    )
}
