package com.heytap.nearx.tangramconfig

import java.util.concurrent.ConcurrentHashMap

/**
 * The controller's services by type. A lookup takes the service put under that type, else the
 * first one that is an instance of it (the area host is put as AreaHost and read as HostProvider).
 */
class ServiceRegistry {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /**
     * An exact type wins. Otherwise any instance matches, and with several candidates the pick
     * follows the map's iteration order.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>): T? =
        (services[clazz] ?: services.values.firstOrNull { clazz.isInstance(it) }) as T?

    fun <T> putService(clazz: Class<T>, service: T) {
        // Rejects a service that is not of the type, so the cast in getService holds for exact
        // keys.
        require(clazz.isInstance(service)) { "$service is not a ${clazz.name}" }
        services[clazz] = service as Any
    }
}
