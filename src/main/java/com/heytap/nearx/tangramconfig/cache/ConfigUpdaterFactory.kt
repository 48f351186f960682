package com.heytap.nearx.tangramconfig.cache

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.HostProvider
import com.heytap.nearx.tangramconfig.areahost.ConfigStateDispatcher
import com.heytap.nearx.tangramconfig.core.HostProvider as UpdateHost
import com.heytap.nearx.tangramconfig.net.ConfigNetwork
import com.heytap.nearx.tangramconfig.network.NetworkGate
import com.heytap.nearx.tangramconfig.retry.RetryPolicy

/**
 * The updater as the config manager builds it: the request from the factory, the state
 * dispatcher as listener, the area host's current URL as update host, and the controller's HTTP
 * client.
 */
internal fun ConfigUpdater(
    taskFactory: ConfigRequestFactory,
    dirConfig: ConfigCacheManager,
    controller: CloudConfigCtrl,
    requestManager: ConfigStateDispatcher,
    retryPolicy: RetryPolicy,
    hostProvider: HostProvider,
    networkGate: NetworkGate,
    signature: String,
    callback: ConfigCallback
): ConfigUpdater = ConfigUpdater(
    taskFactory.create(),
    dirConfig,
    controller,
    requestManager,
    controller.getService(ConfigNetwork::class.java) ?: ConfigNetwork.getDefault(),
    object : UpdateHost {
        // Checked on every call, so a host set after the updater is built is still used; while the
        // network gate is closed the host is empty.
        override fun getHost(): String = if (networkGate.isAvailable()) hostProvider.getCurrentHost() else ""
    },
    retryPolicy,
    signature,
    callback
)
