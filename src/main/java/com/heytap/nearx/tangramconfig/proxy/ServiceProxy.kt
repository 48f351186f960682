/*
 * Turns service interfaces into proxies whose calls run through the controller's call adapters. A
 * class gets its config code and type from putService, from the host providers given to
 * addServices, or later in configInfo, which caches the first answer any provider gives. Each
 * proxied method is parsed once per method and config code: every parameter gets the handler made
 * from the first of its annotations that an annotation parser accepts. A parser added after a
 * method's first call is not used for that method, since the parsed handlers stay cached.
 */
package com.heytap.nearx.tangramconfig.proxy

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.CloudEnv
import com.heytap.nearx.tangramconfig.anotation.ParameterHandlerFactory
import com.heytap.nearx.tangramconfig.api.CallAdapter
import com.heytap.nearx.tangramconfig.api.ConfigService
import com.heytap.nearx.tangramconfig.api.HostProvider
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.param.ParameterHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Makes the typed config services: each is a proxy whose method calls go through the controller's
 * call adapters with the config code and type the service class is registered under.
 */
class ServiceProxy(private val ctrl: CloudConfigCtrl) {
    /**
     * Service class to its config code and type. addServices, putService and configInfo lookups
     * fill it.
     */
    private val configInfos = ConcurrentHashMap<Class<*>, Pair<String, Int>>()
    private val annotationParsers = CopyOnWriteArrayList<ParameterHandlerFactory>()
    private val services = CopyOnWriteArrayList<ConfigService<*>>()
    /**
     * Parsed parameter handlers keyed by method and config code, so one interface made under two
     * codes is parsed once for each code.
     */
    private val methods = ConcurrentHashMap<Pair<Method, String>, MethodParams>()
    /**
     * configInfo asks these for classes registered nowhere else. addIfAbsent keeps each provider
     * once.
     */
    private val hostProviders = CopyOnWriteArrayList<HostProvider>()

    /** Registers each class under the config code and type [hostProvider] gives it. */
    fun addServices(hostProvider: HostProvider, env: CloudEnv, logger: Logger, vararg classes: Class<*>) {
        hostProviders.addIfAbsent(hostProvider)
        classes.forEach { cls ->
            val info = hostProvider.configInfo(cls)
            if (info != null) {
                configInfos[cls] = info
            } else {
                // A class the provider has no code for stays unregistered, but configInfo may
                // still find it later through any provider.
                logger.warn("ServiceProxy", "no config code for ${cls.name} in $env")
            }
        }
    }

    /**
     * Overwrites whatever code and type the class was registered or cached under.
     */
    fun putService(service: Class<*>, configId: String, configType: Int) {
        configInfos[service] = configId to configType
    }

    /** The code and type [service] is registered under, else the one its host providers give it. */
    fun configInfo(service: Class<*>): Pair<String, Int> =
        configInfos[service]
            ?: hostProviders.firstNotNullOfOrNull { it.configInfo(service) }?.also { configInfos[service] = it }
            ?: throw IllegalArgumentException("no config code registered for ${service.name}")

    /**
     * Hands out the list itself, not a copy.
     */
    fun getState(): MutableList<ConfigService<*>> = services

    fun addAnnotationParser(parser: ParameterHandlerFactory) {
        annotationParsers.addIfAbsent(parser)
    }

    /**
     * Only the first parser whose matches accepts the annotation is asked. If its create returns
     * null, no later parser is tried.
     */
    fun <H> createServiceMethod(
        method: Method,
        index: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<H>? =
        annotationParsers.firstOrNull { it.matches(annotation) }?.create(ctrl, method, index, type, annotations, annotation)

    fun <T> createDataService(service: Class<T>): T {
        // Throws IllegalArgumentException when neither the map nor any provider has a code for the
        // class.
        val (configId, configType) = configInfo(service)
        return createDataService(service, configId, configType)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> createDataService(service: Class<T>, configId: String, configType: Int): T {
        require(service.isInterface) { "${service.name} must be an interface" }
        // A trace already holding a non-zero type keeps it; only type 0 is overwritten.
        ctrl.getConfigTrace(configId).let { if (it.getConfigType() == 0) it.setConfigType(configType) }
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                // Object methods are answered here: equals is identity, hashCode is the identity
                // hash, and toString shows the interface name with its config code.
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> "${service.name}[$configId]"
                }
            } else {
                // Handlers are made on first call, so a parser added at init time is found.
                val methodParams = methods.getOrPut(method to configId) { parseMethod(method, configId) }
                // The adapter is looked up on every call from the method's generic return type and
                // annotations.
                val adapter = ctrl.callAdapter(method.genericReturnType, method.annotations) as CallAdapter<Any, Any?>
                // args is null for a method without parameters, so adapters always get an array.
                adapter.adapt(null, methodParams, args ?: emptyArray())
            }
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseMethod(method: Method, configId: String): MethodParams {
        val types = method.genericParameterTypes
        // One slot per parameter; a parameter with no accepted annotation gets null.
        val handlers = Array(types.size) { i ->
            val annotations = method.parameterAnnotations[i]
            annotations.firstNotNullOfOrNull { annotation ->
                createServiceMethod<Any?>(method, i, types[i], annotations, annotation)
            }
        }
        return MethodParams(configId, handlers)
    }
}
