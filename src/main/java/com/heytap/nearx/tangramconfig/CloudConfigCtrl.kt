/*
 * Acts as the central controller of a remote configuration client. A builder gathers device
 * parameters and pluggable factories, keeps one instance per identity in a weak-reference map,
 * registers services and then starts initialization. Initialization loads cached configs and
 * decides whether to fetch from the network. Update requests go through checkUpdate, which merges
 * caller keys with registered config ids and then either sends them at once through ConfigManager
 * or posts them to a lazily created HandlerThread after a random delay. The shared timestamp
 * lastCheckTime throttles requests (120 s for checkUpdate, 90 s for update notifications), while
 * the flags updating and pendingRequest allow per-config updates and keep at most one delayed
 * request posted. Typed config services come from call adapter and converter factory chains
 * searched in order, and each built service is kept in modules under its config id.
 */
package com.heytap.nearx.tangramconfig

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.anotation.ParameterHandlerFactory
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.BytesSource
import com.heytap.nearx.tangramconfig.api.CallAdapter
import com.heytap.nearx.tangramconfig.api.ConfigCtrl
import com.heytap.nearx.tangramconfig.api.ConfigService
import com.heytap.nearx.tangramconfig.api.Converter
import com.heytap.nearx.tangramconfig.api.DefaultStatisticHandler
import com.heytap.nearx.tangramconfig.api.ExceptionHandler
import com.heytap.nearx.tangramconfig.api.HostProvider
import com.heytap.nearx.tangramconfig.api.RegionHost
import com.heytap.nearx.tangramconfig.api.StateObserver
import com.heytap.nearx.tangramconfig.api.StatisticHandler
import com.heytap.nearx.tangramconfig.api.UpdatePolicy
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.ConfigUpdateResult
import com.heytap.nearx.tangramconfig.bean.StateEvent
import com.heytap.nearx.tangramconfig.buildinfo.AppInfo
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.cache.ConfigManager
import com.heytap.nearx.tangramconfig.cache.RequestDelay
import com.heytap.nearx.tangramconfig.gateway.NetworkGate
import com.heytap.nearx.tangramconfig.AreaHostConfig
import com.heytap.nearx.tangramconfig.impl.ConfigData
import com.heytap.nearx.tangramconfig.impl.ConfigSourceFactory
import com.heytap.nearx.tangramconfig.impl.Converters
import com.heytap.nearx.tangramconfig.impl.EntityConfig
import com.heytap.nearx.tangramconfig.impl.FileConfig
import com.heytap.nearx.tangramconfig.impl.Reporter
import com.heytap.nearx.tangramconfig.kit.ResultCallback
import com.heytap.nearx.tangramconfig.model.ConfigIdentity
import com.heytap.nearx.tangramconfig.model.ConfigParams
import com.heytap.nearx.tangramconfig.model.ConfigVersion
import com.heytap.nearx.tangramconfig.model.DeviceInfo
import com.heytap.nearx.tangramconfig.net.ConfigNetwork
import com.heytap.nearx.tangramconfig.net.NetworkCallback
import com.heytap.nearx.tangramconfig.params.AppBuildInfo
import com.heytap.nearx.tangramconfig.proxy.ServiceProxy
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.RetryPolicy
import com.heytap.nearx.tangramconfig.scheduler.Scheduler
import com.heytap.nearx.tangramconfig.stat.StatsManager
import com.heytap.nearx.tangramconfig.store.ConfigVersionStore
import com.heytap.nearx.tangramconfig.util.AppUtils
import com.heytap.nearx.tangramconfig.util.ClientUtils
import com.heytap.nearx.tangramconfig.util.DebugLogger
import com.heytap.nearx.tangramconfig.util.DebugUtils
import com.heytap.nearx.tangramconfig.util.RegionUtils
import com.heytap.nearx.tangramconfig.util.ScreenUtils
import com.heytap.nearx.tangramconfig.util.SysPropUtils
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

/**
 * Owns the config cache, the data source manager, the service proxy and registry, and the delay
 * and gate helpers built from it; instances are created only by Builder.build, which also
 * registers the services that init reads.
 */
class CloudConfigCtrl private constructor(
  private val appContext: Context,
  private val env: CloudEnv,
  private val logger: Logger,
  statisticRatio: Int,
  private val dataProviderFactory: ConfigService.Factory<*>,
  private val entityConverterFactory: Converter.EntityFactory,
  private val entityAdapterFactories: MutableList<CallAdapter.Factory>,
  private val sources: MutableList<BytesSource>,
  private val serviceClasses: MutableList<Class<*>>,
  private val productId: String,
  appVersionKey: String,
  private var settings: ConfigVersion,
  private val envConfig: ConfigVersion,
  private val fireUntilFetched: Boolean,
  private val enableLocalFallback: Boolean,
  clientName: String,
  private var hasLocalConfig: Boolean,
  private var enableDelay: Boolean,
  private val policy: UpdatePolicy,
  private val intervalKey: String,
  pendingKeys: List<String>
) : ConfigCtrl {

  /**
   * Holds a single built-in converter factory; nextConverter searches this list in order.
   */
  private val converterFactories: List<Converter.Factory> = listOf(Converters.converterFactory())

  private val serviceProxy = ServiceProxy(this)
  private val serviceRegistry = ServiceRegistry()

  /**
   * Cache and version store shared by the data source manager, the stats manager and the network
   * gate; its product version decides several request branches below.
   */
  private val configStore = ConfigCacheManager(appContext, env, productId, appVersionKey, settings, logger, enableLocalFallback, clientName, envConfig)

  private val dataSourceManager = ConfigManager.create(this, productId, statisticRatio, configStore, settings, pendingKeys)

  /**
   * Time in milliseconds of the last successful or gate-triggered request; both throttle windows
   * measure from it, and 0 means no request has been made yet.
   */
  private var lastCheckTime = 0L

  /**
   * Config services keyed by config id; getConfig reuses entries unless called lazily, and
   * onConfigChecked checks their runtime class.
   */
  private val  modules = ConcurrentHashMap<String, ConfigService<*>>()

  /**
   * Config type per config id, recorded once by createConfigService; getConfig applies it to the
   * trace and getVersion reads it.
   */
  private val versionMap = ConcurrentHashMap<String, Int>()

  /**
   * Set when a delayed request is posted so that a second one is not queued; MessageCallback
   * clears it only when the request fails.
   */
  var pendingRequest = AtomicBoolean(false)

  /**
   * Becomes true during initialization; until then updateConfig does nothing and getConfig skips
   * the per-config update.
   */
  private val updating = AtomicBoolean(false)

  /**
   * Storage key names scoped by product id and handed to the delay helper in initInternal.
   */
  private val intervalParameterKey = "$productId-intervalParameter"

  private val lastCheckUpdateTimeKey = "$productId-lastCheckUpdateTime"

  /**
   * Extra ids merged, without duplicates, into every keyed update request by checkUpdate.
   */
  private val extraConfigIds: MutableList<String> = CopyOnWriteArrayList()

  /**
   * Ids registered through createConfigService, in first-seen order; they are appended to every
   * keyed update request.
   */
  private val registeredConfigIds: MutableList<String> = CopyOnWriteArrayList()

  private val delayHelper = RequestDelay(this)

  /**
   * When true, checkUpdate(force) skips the network and throttle checks, and checkUpdate(force,
   * keyList) skips the delayed path.
   */
  private var gatewayChecked = false

  private val statsManager = StatsManager(this, configStore)

  private val updateGateHolder = NetworkGate(this, configStore)

  val reporter = Reporter(this)

  /**
   * Thread and handler for delayed requests, created on first use inside synchronized(lock) and
   * dropped again if the looper could not be obtained.
   */
  private var handlerThread:HandlerThread? = null

  private var handler:Handler? = null

  private val lock = Any()

  /**
   * Returns the first non-null adapter from the factories after skipPast; indexOf gives -1 for
   * null or an unknown factory, so the search then starts at 0. Example: with factories [A, B, C]
   * and skipPast A, start is 1, so B and then C are tried, and the exception lists A as skipped
   * and B, C as tried.
   */
  private fun nextCallAdapter(
    skipPast: CallAdapter.Factory?,
    returnType: Type?,
    annotations: Array<Annotation>?
  ): CallAdapter<*, *> {
    // Both arguments are checked first so that factories never receive null.
    require(returnType != null) { "returnType == null" }
    require(annotations != null) { "annotations == null" }
    val start = entityAdapterFactories.indexOf(skipPast) + 1
    for (i in start until entityAdapterFactories.size) {
      val adapter = entityAdapterFactories[i].get(returnType, annotations, this)
      if (adapter != null) {
        return adapter
      }
    }
    val builder = StringBuilder("Could not locate call adapter for ")
      .append(returnType)
      .append(".\n")
    if (skipPast != null) {
      builder.append("  Skipped:")
      for (i in 0 until start) {
        builder.append("\n   * ").append(entityAdapterFactories[i].javaClass.name)
      }
      builder.append('\n')
    }
    builder.append("  Tried:")
    for (i in start until entityAdapterFactories.size) {
      builder.append("\n   * ").append(entityAdapterFactories[i].javaClass.name)
    }
    throw IllegalArgumentException(builder.toString())
  }

  @Suppress("UNCHECKED_CAST")
  private fun <In, Out> nextConverter(skipPast: Converter.Factory?, inType: Type, outType: Type): Converter<In, Out> {
    val start = converterFactories.indexOf(skipPast) + 1
    for (i in start until converterFactories.size) {
      val converter = converterFactories[i].create(this, inType, outType)
      if (converter != null) {
        return converter as Converter<In, Out>
      }
    }
    val builder = StringBuilder("Could not locate converter from ")
      .append(inType)
      .append(" to ")
      .append(outType)
      .append(".\n")
    if (skipPast != null) {
      builder.append("  Skipped:")
      for (i in 0 until start) {
        builder.append("\n   * ").append(converterFactories[i].javaClass.name)
      }
      builder.append('\n')
    }
    builder.append("  Tried:")
    for (i in start until converterFactories.size) {
      builder.append("\n   * ").append(converterFactories[i].javaClass.name)
    }
    throw IllegalArgumentException(builder.toString())
  }

  private fun logDebug(message: Any?, tag: String = "CloudConfig") {
    logger.debug(tag.toString(), message.toString())
  }

  private fun logWarn(message: Any?, tag: String) {
    logger.warn(tag.toString(), message.toString())
  }

  private fun warn(message: String) {
    logger.warn("CloudConfig", message)
  }

  /**
   * Registers the config ids of extra service classes on an existing instance; a null or empty
   * array does nothing.
   */
  private fun appendDefaultConfigs(classes: Array<out Class<*>>?) {
    if (classes == null || classes.isEmpty()) return
    dataSourceManager.addConfigs(classes.map { getConfigInfo(it).first })
    // When a local config exists and a product version is already stored, the new ids are only
    // registered and no request is sent; otherwise a keyed update is started with an empty caller
    // list, so it covers only the registered and extra ids.
    if (hasLocalConfig && configStore.getProductVersion() != 0) {
      logger.debug("appendDefaultConfigs", "使用内存已有tangram，初始化不进行请求更新")
    } else {
      checkUpdate(false, CopyOnWriteArrayList())
    }
  }

  /**
   * Sends the keys through ConfigManager and moves lastCheckTime only on success, so a failed
   * attempt does not start the 120 s throttle window.
   */
  private fun requestUpdate(keyList: List<String>): Boolean {
    val result = dataSourceManager.checkUpdate(appContext, keyList)
    if (result) {
      lastCheckTime = System.currentTimeMillis()
    }
    return result
  }

  /**
   * Throttles unforced requests for 120,000 ms. Example: last check at t=0 s, a call at t=100 s
   * returns false, a call at t=121 s returns true, and force=true always returns true.
   */
  private fun shouldRequest(force: Boolean): Boolean {
    if (System.currentTimeMillis() - lastCheckTime <= 120000L && !force) {
      logWarn("you has already requested in last 120 seconds from CheckUpdate", "Update($productId)")
      return false
    }
    return true
  }

  /**
   * Like requestUpdate but always sends an empty key list; the force argument does not change the
   * call.
   */
  private fun requestUpdateNow(force: Boolean): Boolean {
    val result = dataSourceManager.checkUpdate(appContext, CopyOnWriteArrayList())
    if (result) {
      lastCheckTime = System.currentTimeMillis()
    }
    return result
  }

  /**
   * Allows a request only when strictly more than updateIntervalMs (90,000 ms, logged as 90
   * seconds) has passed since lastCheckTime.
   */
  private fun checkInterval(): Boolean {
    if (System.currentTimeMillis() - lastCheckTime > updateIntervalMs) {
      return true
    }
    logWarn("you has already requested in last ${updateIntervalMs / 1000} seconds [Gateway version checker] form Gateway", "Update($productId)")
    return false
  }

  /**
   * Returns the value versionMap holds for configCode, or 0 when no value was recorded.
   */
  fun getVersion(configCode: String): Int {
    return if(versionMap.containsKey(configCode)){
      versionMap[configCode]!!
    }else{
      0
    }
  }

  fun getEnv(): CloudEnv = env

  fun getLogger(): Logger = logger

  fun getContext(): Context = appContext

  fun getProductId(): String = productId

  fun isFireUntilFetched(): Boolean = fireUntilFetched

  /**
   * Whether the app lets the controller use the network; nothing in the app forbids it.
   */
  fun isNetworkAvailable(): Boolean = true

  fun hasLocalConfigs(): Boolean = hasLocalConfig

  fun isUpdating(): Boolean = updating.get()

  override fun isDebugEnv(): Boolean = env.isDebug()

  /**
   * Pairs the product id with the product version from the config store.
   */
  override fun productVersion(): Pair<String, Int> = productId to configStore.getProductVersion()

  /**
   * Does nothing until initialization has set updating; the flag passed on tells the manager
   * whether a network request may be made (network usable or gate open).
   */
  fun updateConfig(configId : String) {
    if(!updating.get()) return
    dataSourceManager.updateConfig(appContext, configId, checkUpdateNow() || updateGateHolder.isOpen())
  }

  fun setCountryCode(countryCode: String) {
      settings.country = countryCode
  }

  fun getSettings(): String {
    return settings.country
  }

  /**
   * Reads a system property and, when it is null or empty, a second one; returns an empty string
   * only if the second read is null.
   */
  fun getCountryByOS(): String {
      var sysCountry: String? = SysPropUtils.get("ro.build.version.oplusrom")
        if (sysCountry.isNullOrEmpty()) {
            sysCountry = SysPropUtils.get("ro.build.version.opporom")
        }
      return sysCountry ?: ""
  }

  /**
   * Records the event through the registered StatisticHandler with a fixed event id; with no
   * handler registered the call is dropped.
   */
  override fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) {
        val statistic = getService(StatisticHandler::class.java)
        statistic?.recordCustomEvent(context,
            20246,
            categoryId,
            eventId,
            map)
  }

  fun addSource(iSource: BytesSource): CloudConfigCtrl {
    sources += iSource
    return this
  }

    /**
     * Adds service classes only for a non-null provider that differs from the default one; a null
     * provider or the default provider does nothing.
     */
    fun addServices(env: HostProvider?, vararg clazz: Class<*>) {
        env?.let {
            if (env != HostProvider.getDefault()) {
                this@CloudConfigCtrl.serviceProxy.addServices(it, this@CloudConfigCtrl.env, logger, *clazz)
            }
        }
    }

  /**
   * Runs under the instance monitor so concurrent notifications are handled one at a time. A
   * notification passes when the network is usable and the 90 s interval has passed, or whenever
   * the gate is open; it then acts only if version is newer than the stored product version.
   */
  override fun notifyUpdate(version: Int) = synchronized(this) {
      logDebug("notify Update :productId $productId, new version $version")
      if (checkUpdateNow() && checkInterval() || updateGateHolder.isOpen()) {
          if(version > configStore.getProductVersion()) {
              // With the gate open, lastCheckTime is set before asking the gate, so further
              // notifications within 90 s are throttled unless the gate remains open; a full
              // update follows only when the gate returns a non-empty result.
              if(updateGateHolder.isOpen()) {
                  lastCheckTime = System.currentTimeMillis()
                  updateGateHolder.notifyVersion(version, object : ResultCallback<String> {
                      override fun onResult(result: String?) {
                          if (result.isNullOrEmpty()) return
                          logDebug("notify Update 有新的数据 : $result")
                          checkUpdate(false, CopyOnWriteArrayList())
                      }
                  })
              }else {
                  checkUpdate(false, CopyOnWriteArrayList())
              }
          }
      }
  }

  /**
   * Public entry points start the factory searches from the beginning of each list.
   */
  fun callAdapter(returnType: Type, annotations: Array<Annotation>): CallAdapter<*, *> {
    return nextCallAdapter(null, returnType, annotations)
  }

  fun <In, Out> converter(inType: Type, outType: Type): Converter<In, Out> {
    return nextConverter(null, inType, outType)
  }

  fun <H> createServiceMethod(
    method: Method,
    index: Int,
    type: Type,
    annotations: Array<Annotation>,
    annotation: Annotation
  ) = serviceProxy.createServiceMethod<H>(method, index, type, annotations, annotation)

  override fun <T> getService(clazz: Class<T>): T? {
    return serviceRegistry.getService(clazz)
  }

  override fun <T> create(service: Class<T>): T {
    return serviceProxy.createDataService(service)
  }

    fun getConfigInfo(service: Class<*>): Pair<String, Int> {
        return this.serviceProxy.configInfo(service)
    }

  fun getConfigTrace(configId: String): ConfigTrace {
    return dataSourceManager.stateListener.trace(configId)
  }

  /**
   * With isLazy false, returns the cached service for moduleId if one exists. Otherwise it builds
   * a new one: the trace gets configType only if its type is still 0, a type recorded in
   * versionMap then overrides it, and a cached trace triggers updateConfig once initialization has
   * set updating.
   */
  fun getConfig(moduleId: String, configType: Int, isLazy: Boolean = false): ConfigService<*> {
    if (!isLazy) {
      modules[moduleId]?.let { return it }
    }
    val configTrace = getConfigTrace(moduleId)
    if (configTrace.getConfigType() == 0) {
      configTrace.setConfigType(configType)
    }
    if(updating.get() && configTrace.isCached()) {
      updateConfig(moduleId)
    }
    if(versionMap.containsKey(moduleId)){
      configTrace.setConfigType(versionMap[moduleId]!!)
    }
    logger.debug("CloudConfig", "configTrace.configType : ${configTrace.getConfigType()}")
    logger.debug("CloudConfig", "configTrace.configTrace : $configTrace")
    // The factory builds the service from the trace, so the trace type must be final before this
    // call.
    val iService = dataProviderFactory.create(appContext, configTrace)
    // A lazy call creates a new service and replaces any earlier entry for moduleId in modules.
    configTrace.setListener(ConfigStateListener(configTrace, iService))
    this.serviceProxy.getState().add(iService)
    modules[moduleId] = iService
    return iService
  }


  /*创建普通数据对象*/
  fun <T> createConfigService(service: Class<T>, configId:String, configType:Int): T {
      // An empty configId is logged as an error and not registered, but the service is still
      // created below with that id.
      if(configId.isNotEmpty()){
        if(!registeredConfigIds.contains(configId)){
          registeredConfigIds.add(configId)
        }
        this.serviceProxy.putService(service, configId, configType)
      }else{
          logger.error("Create", "create方法中配置项config_code 参数没有设置，请检查设置...")
      }
    // Only the first type recorded for an id is kept; later calls with another type do not change
    // versionMap.
    if(!versionMap.containsKey(configId)){
      versionMap[configId] = configType
    }
    return  this@CloudConfigCtrl.serviceProxy.createDataService(service,configId,configType)
  }

    override fun <T> putService(clazz: Class<T>, service: T) {
        this.serviceRegistry.putService(clazz, service)
    }

    fun getNetworkGate(): NetworkGate = updateGateHolder

    fun getDelayHelper(): RequestDelay = delayHelper

    internal fun getDataSourceManager(): ConfigManager = dataSourceManager

    fun getPolicy(): UpdatePolicy = policy

    /**
     * Returns the registered ids without duplicates, in first-seen order.
     */
    fun getLazyInstances(): List<String> {
      return registeredConfigIds.distinct()
    }

    override fun checkUpdate(): Boolean {
      return checkUpdate(false)
    }

    fun checkUpdate(force: Boolean): Boolean {
        // Reports state event 1 before deciding and state event 100 when no request is sent.
        notifyState(1)
      // Evaluates as ((network usable or gate open) and shouldRequest(force)) or gatewayChecked.
      // Example: network usable, last check 30 s ago and force false gives false, so no request is
      // sent.
      if((checkUpdateNow() || updateGateHolder.isOpen()) && shouldRequest(force) || gatewayChecked) {
        val configs = CopyOnWriteArrayList<String>()
        return checkUpdate(force, configs)
      }
      notifyState(100)
      return false
    }

  /** Whether the registered network callback reports the network as usable. */
  fun checkUpdateNow(): Boolean{
      // Returns false when no NetworkCallback is registered.
      val networkCallback = getService(NetworkCallback::class.java)
      return networkCallback != null && networkCallback.isNetworkAvailable()
  }


  /**
   * Merges keyList with the registered ids and then the extra ids; duplicates are removed within
   * each group, but an id can still appear in both keyList and a group. The merged list is used
   * only to decide whether to delay; the request itself carries keyList.
   */
  fun checkUpdate(force: Boolean,
                  keyList: List<String>):Boolean {
    var configs: List<String> = keyList
    var isVisCached = true
    try {
      if (registeredConfigIds.isNotEmpty()) {
        configs = configs + registeredConfigIds.distinct()
      }
      if (extraConfigIds.isNotEmpty()) {
        configs = configs + extraConfigIds.distinct()
      }
      if (configs.isNotEmpty()) {
        for (key in configs) {
          if (!TextUtils.isEmpty(key)) {
            // Int.MIN_VALUE is the fallback from the store, so a hit means this config has no
            // cached version.
            val maxVersionInCache = configStore.getConfigVersion(key, Int.MIN_VALUE)
            // a config that has never been fetched skips the delayed request
            if (maxVersionInCache == Int.MIN_VALUE) {
              logger.debug("CloudConfig", "说明存在未拉取过的配置,不需要离散")
              isVisCached = false
              break
            }
          }
        }
      }
    } catch (e: Throwable) {
      // A failure while scanning is treated as everything cached, which keeps the delayed path
      // eligible.
      isVisCached = true
    }
    // The delayed path applies only to unforced requests when gatewayChecked is false, the gate is
    // closed and every listed config has a cached version; any other case sends the request at
    // once.
    if (!force && !gatewayChecked &&
      !updateGateHolder.isOpen() && isVisCached) {
      //离散添加外部开关
      if (delayHelper.isEnabled()) {
        // If the delay helper refuses the request, nothing is sent and the method falls through to
        // report state 100 and return false.
        if (delayHelper.isRequestAllowed()) {
          try {
            // Thread and handler creation happen under lock so that concurrent callers start at
            // most one HandlerThread.
            synchronized(lock){
              if (handler == null) {
                if(handlerThread == null) {
                  handlerThread = HandlerThread("${productId}_dd_${System.currentTimeMillis()}")
                  logger.debug("Delay", "state : ${handlerThread!!.state}")
                  handlerThread!!.start()
                }
                val thread = handlerThread!!
                logger.debug("Delay", "state : ${thread.state}")
                logger.debug("Delay", "live : ${thread.isAlive}")
                logger.debug("Delay", "looper : ${thread.looper}")
                // A looper is only usable once the thread is alive; otherwise the request is sent
                // at once, the thread is shut down and false is returned, even when that request
                // succeeds.
                if(thread.isAlive && thread.looper != null){
                  handler = Handler(thread.looper, MessageCallback(this))
                }else{
                  logger.debug("Delay", "创建离散线程不成功")
                  requestUpdate(keyList)
                  handlerThread?.quitSafely()
                  handlerThread = null
                  handler = null
                  return false
                }
              }
            }
            if(handler == null){
              logger.debug("Delay", "没有准备好离散，直接发送请求")
              requestUpdate(keyList)
              handlerThread?.quitSafely()
              handlerThread = null
              return false
            }
          } catch (e: Throwable) {
            logger.error("Delay", "离散线程异常", e)
          }
          // Message what=1 is a delayed request that is still waiting; while one exists, no other
          // is posted.
          if (!handler!!.hasMessages(1)) {
            val currentTimeMillis = System.currentTimeMillis()
            // The second condition is 2 × 60 × 1,000 = 120,000 ms, so a pending flag that has
            // stayed set for more than two minutes since lastCheckTime no longer blocks a new
            // message.
            if (pendingRequest.compareAndSet(false, true) || currentTimeMillis - lastCheckTime > 2.times(60).times(1_000)) { // 没有请求正在执行, 请求已经超过两分钟依然没有返回
              val message = handler?.obtainMessage()
              message?.run {
                what = 1
                obj = keyList
                // The message carries the caller's keyList and is delivered after the helper's
                // random delay; returning true here means the request was scheduled, not that it
                // has been sent.
                val delayTime = delayHelper.getRandomDelay()
                handler?.sendMessageDelayed(this, delayTime)
              }
              return true
            } else {
              logger.debug("Delay", "当前有任务尚未完成，请稍后重试。")
            }
          } else {
            //说明正在延迟期间，请稍后重试
            logger.debug("Delay", "正在延迟期间，请稍后重试。")
          }
        }
        // Reached when the delay helper refuses the request, a message is already queued or
        // another request is pending; nothing is sent.
        notifyState(100)
        return false
      }
      // With delay disabled, eligible calls go straight to the network.
      return requestUpdate(keyList)
    }
    return requestUpdate(keyList)
  }

  /**
   * Passes the keys straight to ConfigManager with the app context.
   */
  fun checkKeys(keyList: List<String>): Boolean {
    return dataSourceManager.checkKeys(appContext, keyList)
  }

  /**
   * Types 1, 2 and 3 map to EntityConfig, ConfigData and FileConfig; when the stored module is
   * missing or of another class, it is rebuilt lazily so that the new service replaces it.
   */
  override fun onConfigChecked(configType: Int, configId: String, version: Int) {
    logDebug("onConfigChecked: NetWork configType:$configType, configId:$configId, version:$version", "ConfigState")
    when(configType){
        1 -> {
            if(modules[configId] !is EntityConfig){
                getConfig(configId, 1, true)
            }
        }
        2 -> {
            if(modules[configId] !is ConfigData){
                getConfig(configId, 2, true)
            }
        }
        3 -> {
            if(modules[configId] !is FileConfig){
                getConfig(configId, 3, true)
            }
        }
        else ->{
            // Any other type is only logged.
            logDebug("NewWork excation configType：$configType,configId:$configId,version:$version", "ConfigCheck")
        }
    }
  }

  /**
   * Forwarded to the registered ExceptionHandler; with none registered the error is dropped.
   */
  override fun onUnexpectedException(msg: String, throwable: Throwable) {
    val exceptionHandler = getService(ExceptionHandler::class.java)
    exceptionHandler?.onUnexpectedException(msg, throwable)
  }

  /**
   * Every state event sent from here carries the same fixed no-update result object.
   */
  fun notifyState(configType: Int) {
    val event = StateEvent(configType)
    val result = ConfigUpdateResult("noneedupdate", -1, 0, 0,
        0)
    this@CloudConfigCtrl.reporter.notify(event,result)
  }

  fun addAnnotationParser(annotationParser: ParameterHandlerFactory){
    this@CloudConfigCtrl.serviceProxy.addAnnotationParser(annotationParser)
  }

    /**
     * Inserts the call adapter factory at [index] unless it is already registered.
     */
    fun addAdapterFactory(index: Int, entityAdapterFactory: CallAdapter.Factory) {
        // A factory already in the list is ignored. An index at or past the end appends, and a
        // negative index is clamped to 0. Example: with two factories, index 5 appends and index
        // -3 inserts first.
        if (this@CloudConfigCtrl.entityAdapterFactories.contains(entityAdapterFactory)) return
        if (index >= this@CloudConfigCtrl.entityAdapterFactories.size) {
            this@CloudConfigCtrl.entityAdapterFactories.add(entityAdapterFactory)
        } else {
            this@CloudConfigCtrl.entityAdapterFactories.add(max(0, index), entityAdapterFactory)
        }
    }

    /**
     * Collects settings for a CloudConfigCtrl; only the product id is required, and each other
     * field starts from a default value or a default provider.
     */
    class Builder  constructor(){
        private var env: CloudEnv = CloudEnv.RELEASE

        private var logLevel: LogLevel = LogLevel.LEVEL_ERROR

        private var logHook: Logger.LogHook? = null

        private var areaHost: AreaHost? = null

        private var regionHost: RegionHost = RegionHost.CN

        private var productId = ""

        private  var appVersion = ""

        private var sourceIds: Array<out String>? = null

        private var serviceClasses: Array<out Class<*>>? = null

        private var exceptionHandler: ExceptionHandler? = null

        private var statisticHandler: StatisticHandler? = null

        private var fireUntilFetched = false

        private var retryPolicy: RetryPolicy? = null

        private var enableLocalFallback = false

        private var sources: MutableList<BytesSource> = CopyOnWriteArrayList()

        private var statisticRatio = 100

        private var hostProvider: HostProvider = HostProvider.getDefault()

        private var dataProviderFactory: ConfigService.Factory<*> = ConfigService.defaultFactory()

        private var entityConverterFactory: Converter.EntityFactory = Converters.entityFactory()

        /**
         * Starts with one built-in adapter factory; the same list object is handed to the built
         * instance.
         */
        private val entityAdapterFactories: MutableList<CallAdapter.Factory> =
            CopyOnWriteArrayList<CallAdapter.Factory>().apply { add(ConfigSourceFactory.create()) }

        private var params: ConfigParams = ConfigParams()

        private var httpClient: ConfigNetwork = ConfigNetwork.getDefault()

        private var networkCallback: NetworkCallback = NetworkCallback.getDefault()

        private var stateObserver: StateObserver = StateObserver.getDefault()

        private var clientName = ""

        private var deviceId = ""

        private var hasLocalConfig = false

        private var enableDelay = false

        private var versionCode = 0

        private var policy: UpdatePolicy = UpdatePolicy.getDefault()

        private var channel = ""

        private var intervalKey = ""

        /**
         * Keys passed to ConfigManager.create when the instance is built.
         */
        private var pendingKeys: List<String> = CopyOnWriteArrayList()

        fun setLogLevel(logLevel: LogLevel): Builder {
            this@Builder.logLevel = logLevel
            return this@Builder
        }

        fun setAreaHost(areaHost: AreaHost): Builder {
            this@Builder.areaHost = areaHost
            return this@Builder
        }

        fun setServices(env: HostProvider?, vararg clazz: Class<*>): Builder {
            this@Builder.serviceClasses = clazz
            if (env != null) {
                this@Builder.hostProvider = env
            }
            return this@Builder
        }

        fun setExceptionHandler(
          exceptionHandler: ExceptionHandler
        ): Builder {
            this@Builder.exceptionHandler = exceptionHandler
            return this@Builder
        }

        /**
         * Stores the handler together with the given integer, which is kept in statisticRatio.
         */
        fun setStatisticHandler(
          statisticHandler: StatisticHandler, customEventId: Int
        ): Builder {
            this@Builder.statisticHandler = statisticHandler
            this@Builder.statisticRatio = customEventId
            return this@Builder
        }

        /**
         * Copies params, changing only the region, and takes the channel from the build info.
         */
        fun setBuildInfo(buildInfo: AppBuildInfo): Builder {
            this.params = params.copy(region = buildInfo.region)
            this.channel = buildInfo.channelId
            return this
        }

        fun setParams(params : ConfigParams): Builder {
            this.params = params
            return this
        }

        /**
         * A debug environment also raises logging to verbose.
         */
        fun setEnv(env: CloudEnv): Builder {
            this.env = env
            if (env.isDebug()) {
                setLogLevel(LogLevel.LEVEL_VERBOSE)
            }
            return this@Builder
        }

        fun setProductId(productId: String): Builder {
            this.productId = productId
            return this@Builder
        }

        /**
         * Creates the [CloudConfigCtrl] instance, or returns the cached one registered for the same identity.
         */
        @Synchronized
        fun build(ctx: Context): CloudConfigCtrl {
          // A blank product id is rejected before any instance lookup.
          if (this@Builder.productId.isBlank()) {
            throw IllegalArgumentException(
              "ensure you have set correct product id before use configs!")
          }
          val appContext = AppUtils.getAppContext(ctx) ?: ctx
          val globalInstances = CloudConfigCtrl.getInstances()

          // Instances are keyed by the identity derived from params and the product id, so the
          // same product with different params gets a separate instance.
          val key = params.identity(productId)
          val cached = globalInstances[key]?.get()

          // A live cached instance is returned instead of building a new one; differing settings
          // only produce warnings, and just the log hook, services for a non-default provider and
          // default configs are applied to it.
          if (cached != null) {
            if (this@Builder.env.ordinal != cached.getEnv().ordinal) {
              cached.warn("you have set different apiEnv with same cloudInstance[${this@Builder.productId}], current env is ${cached.getEnv()}")
            }
            if (this@Builder.httpClient != cached.getService(ConfigNetwork::class.java)) {
              cached.warn(
                "you have reset httpClient with cloudInstance[${this@Builder.productId}]")
            }
            if (this@Builder.exceptionHandler != null && this@Builder.exceptionHandler != cached.getService(
                ExceptionHandler::class.java)) {
              cached.warn(
                "you have reset ExceptionHandler with cloudInstance[${this@Builder.productId}]")
            }
            if (this@Builder.statisticHandler != null && this@Builder.statisticHandler != cached.getService(
                StatisticHandler::class.java)) {
              cached.warn(
                "you have reset StatisticHandler with cloudInstance[${this@Builder.productId}]")
            }
            if (this@Builder.retryPolicy != null && this@Builder.retryPolicy != cached.getService(
                RetryPolicy::class.java)) {
              cached.warn(
                "you have reset IRetryPolicy with cloudInstance[${this@Builder.productId}]")
            }
            if (this@Builder.networkCallback != cached.getService(
                NetworkCallback::class.java)) {
              cached.warn(
                "you have reset INetworkCallback with cloudInstance[${this@Builder.productId}]")
            }
            if (this@Builder.dataProviderFactory != cached.dataProviderFactory
            ) {
              cached.warn(
                "you have set different dataProviderFactory with same cloudInstance[${this@Builder.productId}]..")
            }
            if (this@Builder.entityConverterFactory != cached.entityConverterFactory) {
              cached.warn(
                "you have set different entityConverterFactory with same cloudInstance[${this@Builder.productId}]..")
            }
            if (this@Builder.entityAdapterFactories != cached.entityAdapterFactories) {
              cached.warn(
                "you have set different entityAdaptFactories with same cloudInstance[${this@Builder.productId}]..")
            }
            logHook?.let {
              cached.getLogger().setLogHook(it)
            }
            if (this@Builder.hostProvider != HostProvider.getDefault()) {
              val classes = serviceClasses
              if (classes != null && classes.isNotEmpty()) {
                cached.addServices(this@Builder.hostProvider, *classes)
              }
            }
            cached.appendDefaultConfigs(serviceClasses)
            cached.getLogger().info("CloudConfig", "use cached cloudConfig Instance...")
            return cached
          }
          // Without an explicit area host, a debug environment uses its own host and any other
          // environment uses the region default.
          if (this@Builder.areaHost == null) {
            this@Builder.areaHost = if (env.isDebug()) {
                AreaHostConfig(env.host())
            } else {
                regionHost.defaultAreaHost()
            }
          }
          sourceIds?.let { ids ->
            sources.addAll(ids.map { LocalConfigSource(appContext, it) }.toMutableList())
          }
          if(DebugUtils.isDebug()){
              logLevel = LogLevel.LEVEL_VERBOSE
          }
          val logger = Logger(logLevel,"NearX.CloudConfig($productId)")
          logHook?.let {
            logger.setLogHook(it)
          }
          DebugLogger.setLogger(logger)
          // All constructor fields, and the helpers built from them, are fixed here; settings and
          // envConfig differ only in the device id they use.
          val instance = CloudConfigCtrl(
            appContext = AppUtils.getAppContext(appContext) ?: appContext,
            env = this@Builder.env,
            logger = logger,
            statisticRatio = statisticRatio,
            dataProviderFactory = this@Builder.dataProviderFactory,
            entityConverterFactory = this@Builder.entityConverterFactory,
            entityAdapterFactories = entityAdapterFactories,
            sources = sources,
            serviceClasses = this@Builder.serviceClasses?.toMutableList() ?: CopyOnWriteArrayList(),
            productId = this@Builder.productId,
            appVersionKey = appVersion,
            settings = createConfig(params,appContext),
            envConfig = createDefaultConfig(params,appContext),
            fireUntilFetched = fireUntilFetched,
            enableLocalFallback = enableLocalFallback,
            clientName = clientName,
            hasLocalConfig = hasLocalConfig,
            enableDelay = enableDelay,
            policy = policy,
            intervalKey = intervalKey,
            pendingKeys = pendingKeys
          )
          // Services must be registered before instance.init(), because initInternal reads
          // AreaHost, RetryPolicy, StateObserver and NetworkCallback from the registry.
          val statisticHandler1 = statisticHandler ?: DefaultStatisticHandler(appContext,logger)
          instance.putService(StatisticHandler::class.java, statisticHandler1)
          exceptionHandler?.let {
            instance.putService(ExceptionHandler::class.java, it)
          }
          instance.putService(ConfigNetwork::class.java, httpClient)
          instance.putService(AreaHost::class.java, areaHost!!)
          instance.putService(RetryPolicy::class.java, retryPolicy ?: DefaultRetryPolicy())
          instance.putService(NetworkCallback::class.java, networkCallback)
          instance.putService(StateObserver::class.java, stateObserver)
          val classes = serviceClasses
          if (!classes.isNullOrEmpty()) {
            instance.addServices(hostProvider, *classes)
          }
          // The version store is initialized before init, which may start background work.
          ConfigVersionStore.init(appContext)
          instance.init()
          // A weak reference is stored, so a collected instance reads as null on the next build
          // and a new one is created.
          globalInstances[key] = WeakReference(instance)
          return instance
        }

        /**
         * Builder overrides win: a positive versionCode, a non-empty clientName and a non-empty
         * deviceId replace the device values. Region is trimmed and upper-cased (" cn " becomes
         * "CN") and romCode is reduced modulo 10000 (123456 becomes 3456).
         */
        private  fun createConfig(params: ConfigParams,context: Context): ConfigVersion{
            val deviceInfo = DeviceInfo(context)
            val defaultVersionCode = deviceInfo.versionCode()
            val appVersionCode = if (versionCode > 0) versionCode else defaultVersionCode
            // A channel taken from the device is written back to the builder, so
            // createDefaultConfig sees it as already set.
            if (channel.isNullOrEmpty()) {
                channel = deviceInfo.channel()
            }
            val screenInfo = ScreenUtils.getScreenInfo(context)
            val name = if (clientName.isNotEmpty()) clientName else ClientUtils.clientName(context) ?: ""
            val id = if (deviceId.isNotEmpty()) deviceId else deviceInfo.deviceId()
            val romVersion = deviceInfo.romVersion()
            val region = params.region.trim().uppercase(Locale.getDefault())
            val brand = if (params.brand.isEmpty()) Build.BRAND else params.brand
            return  ConfigVersion(
                name,
                region,
                id,
                appVersionCode,
                params.osVersion,
                params.deviceType,
                brand,
                romVersion = romVersion,
                romCode = params.romCode % 10000,
                customParams = params.customParams.toMutableMap(),
                channel = channel,
                screenWidth = screenInfo.width,
                screenHeight = screenInfo.height
            )
        }

        /**
         * Same as createConfig, except the device id always comes from defaultDeviceId and ignores
         * any builder override.
         */
        private  fun createDefaultConfig(params: ConfigParams,context: Context): ConfigVersion{
              val deviceInfo = DeviceInfo(context)
              val defaultVersionCode = deviceInfo.versionCode()
              val appVersionCode = if (versionCode > 0) versionCode else defaultVersionCode
              if (channel.isNullOrEmpty()) {
                  channel = deviceInfo.channel()
              }
              val screenInfo = ScreenUtils.getScreenInfo(context)
              val name = if (clientName.isNotEmpty()) clientName else ClientUtils.clientName(context) ?: ""
              val id = deviceInfo.defaultDeviceId()
              val romVersion = deviceInfo.romVersion()
              val region = params.region.trim().uppercase(Locale.getDefault())
              val brand = if (params.brand.isEmpty()) Build.BRAND else params.brand
              return  ConfigVersion(
                  name,
                  region,
                  id,
                  appVersionCode,
                  params.osVersion,
                  params.deviceType,
                  brand,
                  romVersion = romVersion,
                  romCode = params.romCode % 10000,
                  customParams = params.customParams.toMutableMap(),
                  channel = channel,
                  screenWidth = screenInfo.width,
                  screenHeight = screenInfo.height
              )
          }
    }

  // Runs the initialization off the main thread.
  private  fun init(){
    // On the main thread, cache preparation and initialization move to the Scheduler; on any other
    // thread they run inline. In both cases prepare comes before initInternal.
    if (AppUtils.isMainThread()) {
      Scheduler.execute {
        configStore.prepare()
        DebugLogger.debug("CloudConfigCtrl", " running Main Thread")
        initInternal()
      }
    } else {
      configStore.prepare()
      DebugLogger.debug("CloudConfigCtrl", "running IO Thread")
      initInternal()
    }
  }

  /**
   * Sets up region, delay, gate, host, app info, retry policy and observer before starting data
   * sources, so that update checks in the start callback find them ready.
   */
  private fun initInternal(){
    RegionUtils.init(appContext, settings.region)
    delayHelper.init(enableDelay, intervalParameterKey, lastCheckUpdateTimeKey, intervalKey)
    updateGateHolder.init()
    getService(AreaHost::class.java)?.attach(this)
    AppInfo.init(appContext, "unspecified")
    getService(RetryPolicy::class.java)?.attach(this, appContext, settings.customParams)
    getService(StateObserver::class.java)?.let {
      reporter.setObserver(it)
    }
    val configIds = serviceClasses.map { getConfigInfo(it).first }
    // The callback runs once ConfigManager has started the sources. Unless fireUntilFetched is
    // set, updating is enabled first, and stateListener is called before any request is sent.
    dataSourceManager.start(appContext, sources, configIds) { _, stateListener ->
      if (!isFireUntilFetched()) {
        updating.set(true)
      }
      stateListener()
      if (checkUpdateNow()) {
        // With a local config and a stored product version, a request is sent only when the gate
        // is open.
        if (hasLocalConfig && configStore.getProductVersion() != 0) {
          logger.debug("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
          if (!getNetworkGate().isOpen()) {
            return@start
          }
          requestUpdateNow(false)
          return@start
        }
        logger.debug("InitCheckUpdate", "初始化进行请求更新")
        // With no stored product version, the full request is sent at once, without the delayed
        // path.
        if (configStore.getProductVersion() == 0) {
          logger.debug("InitCheckUpdate", "本地无缓存，初始化进行请求更新")
          requestUpdateNow(false)
          return@start
        }
        // Otherwise the normal keyed update runs. A failure clears pendingRequest and falls back
        // to loading local configs, and updating is enabled in either case.
        val result = checkUpdate(false, CopyOnWriteArrayList())
        updating.compareAndSet(false, true)
        if (!result) {
          pendingRequest.set(false)
        }
        logDebug("on ConfigInstance initialized , net checkUpdating ${if (result) "success" else "failed"}, and fireUntilFetched[${isFireUntilFetched()}]\n")
        if (result) {
          return@start
        }
        dataSourceManager.loadLocalConfigs()
      } else {
        // Without a usable network, the request is sent only when the gate is open; otherwise
        // local configs are loaded.
        updating.compareAndSet(false, true)
        if (getNetworkGate().isOpen()) {
          requestUpdateNow(false)
          return@start
        }
        dataSourceManager.loadLocalConfigs()
      }
    }
  }

    /**
     * Handles delayed update messages on the HandlerThread created in checkUpdate.
     */
    class MessageCallback (private val configCtrl: CloudConfigCtrl) : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // Only what=1 messages are handled; the delay helper is marked before sending. A
            // failed request clears pendingRequest so that a later call can post again, while
            // success leaves it set. Every message is reported as handled.
            if (msg.what == 1) {
                configCtrl.getDelayHelper().markRequested()
                @Suppress("UNCHECKED_CAST")
                val keyList = msg.obj as List<String>
                if (!configCtrl.requestUpdate(keyList)) {
                    configCtrl.pendingRequest.set(false)
                }
            }
            return true
        }
    }
    companion object {

        // minimum gap between gateway-triggered requests
        private var updateIntervalMs = 90000

        /**
         * Created on first access and shared by all builders; entries hold weak references, so
         * they can clear once an instance is collected.
         */
        private val instances = lazy { ConcurrentHashMap<ConfigIdentity, WeakReference<CloudConfigCtrl>>() }

        fun getInstances(): ConcurrentHashMap<ConfigIdentity, WeakReference<CloudConfigCtrl>> {
            return instances.value
        }

    }



}
