/*
 * Checks a remote server, or a kit channel, for newer versions of locally cached cloud configs,
 * then downloads, verifies, applies or deletes them and reports progress and errors. requestUpdate
 * queues requestUpdateConfigs on TaskExecutor, which builds check items from the cached versions
 * in dirConfig and filters the codes through TaskFilter. From there it takes one of two paths: the
 * kit path (syncRemoteKitConfigs to applyKitItems to applyDownloadedItem) or the direct server
 * path (doCheckUpdate to applyConfigItems to downloadAndApplyItem). The kit path can fall back to
 * doCheckUpdate for codes the kit did not deliver. Shared state includes checkingConfigCodes
 * against duplicate checks, downloadingConfigs guarded by lock, networkStates recording the
 * network conditions of failed downloads, and lastCheckTime for throttling.
 */
package com.heytap.nearx.tangramconfig.cache

import android.content.Context
import android.text.TextUtils
import com.heytap.baselib.utils.SecurityUtils
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.UpdateEvent
import com.heytap.nearx.tangramconfig.bean.UpdateResult
import com.heytap.nearx.tangramconfig.cache.loader.CloudConfigDownloader
import com.heytap.nearx.tangramconfig.config.cache.CloudConfigWriter
import com.heytap.nearx.tangramconfig.config.cache.CompressedConfigLoader
import com.heytap.nearx.tangramconfig.config.cache.ConfigFileExtractor
import com.heytap.nearx.tangramconfig.cache.loader.ConfigFileLoader
import com.heytap.nearx.tangramconfig.core.ConfigPathHelper
import com.heytap.nearx.tangramconfig.core.ConfigStateListener
import com.heytap.nearx.tangramconfig.core.HostProvider
import com.heytap.nearx.tangramconfig.http.HttpClient
import com.heytap.nearx.tangramconfig.kit.KitCallback
import com.heytap.nearx.tangramconfig.kit.KitManager
import com.heytap.nearx.tangramconfig.kit.bean.KitResult
import com.heytap.nearx.tangramconfig.retry.RetryPolicy
import com.heytap.nearx.tangramconfig.task.TaskExecutor
import com.heytap.nearx.tangramconfig.url.UrlBuilder
import com.heytap.nearx.tangramconfig.util.NetworkUtil
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import okio.buffer
import okio.sink
import okio.source

/**
 * [ConfigUpdater] orchestrates all the update operations for cloud configs. It sends requests
 * to the area_host server to check whether new versions of local configs are available.
 * When a config (or some) has new version, it will download the config from remote
 * server and notify caller with [ConfigStateListener].
 *
 * @param requestV3 [RequestV3]
 * @param dirConfig [ConfigCacheManager]
 * @param controller [CloudConfigCtrl]
 * @param stateListener [ConfigStateListener]
 * @param httpClient [HttpClient]
 * @param areaHost provides area_host, see [HostProvider]
 * @param iRetryPolicy [RetryPolicy]
 * @param signatureKey the key used to verify downloaded config files
 * @param iLogic [ConfigCallback]
 */
class ConfigUpdater(
    // Used to send separate requests.
    private val requestV3: RequestV3,
    // Used to manage the local config files.
    private val dirConfig: ConfigCacheManager,
    // Cloud config controller.
    private val controller: CloudConfigCtrl,
    // State listener used to receive feedbacks and errors on config updating.
    private val stateListener: ConfigStateListener,
    // Used to download config files.
    private val httpClient: HttpClient,
    // Used to provide area_host, with it, the updater can find the update server.
    private val areaHost: HostProvider,
    // Retry strategy.
    private val iRetryPolicy: RetryPolicy,
    // Key used for verifying config files.
    private val signatureKey: String,
    // Receives statistics and unexpected exceptions.
    private val iLogic: ConfigCallback
) {

    /**
     * Time in milliseconds of the last check that passed the throttle in doCheckUpdate; it is read
     * and written only inside synchronized(checkingConfigCodes).
     */
    private var lastCheckTime = 0L

    private val logger: Logger

    //正在下载的config_code列表
    private val downloadingConfigs = CopyOnWriteArrayList<String>()
    /**
     * Empty array used only as a monitor for adding to and removing from downloadingConfigs.
     */
    private val lock = ByteArray(0)

    /**
     * logger is a val declared above without a value, so it must be assigned here before any
     * method logs through logMessage.
     */
    init {
        logger = controller.getLogger()
    }

    //所有正在检查的configCodeList
    private val checkingConfigCodes = CopyOnWriteArraySet<String>()

    // Network types under which downloads failed.
    private val networkStates = CopyOnWriteArrayList<Int>()

    /**
     * filter() is applied to the key list in requestUpdateConfigs, and release(keyList) is called
     * in the finally block of doCheckUpdate.
     */
    private val keyFilter : TaskFilter = TaskFilter(controller)

    /**
     * Module version cached for the code; applyConfigItems and applyKitItems compare it against
     * the version in the response to choose download, duplicate or invalid.
     */
    private fun getLocalVersion(configCode: String): Int {
        return dirConfig.getCachedVersion(configCode)
    }

    /**
     * Copies the kit-delivered file byte for byte to a "temp_file" path built from the config code
     * and version, and returns that path. The !! on configData fields throws on null, and IO
     * errors propagate; both end in the catch of applyDownloadedItem. Unlike verifyConfigFile, the
     * source file is not deleted.
     */
    @Throws(IOException::class)
    private fun copyKitToLocal(path: String, configData: ConfigData?): String {
        val name = configData?.configCode!!
        val version = configData?.version!!
        val tempConfigFilePath = ConfigPathHelper.Holder.getFilePath(dirConfig, name, version, suffix = "temp_file")
        logMessage("copyKitToLocal $path")
        val kitFile = File(path)
        val tempConfigFile = File(tempConfigFilePath)
        // The nested use blocks close both the sink and the source even when writeAll throws.
        kitFile.source().buffer().use { buff ->
            tempConfigFile.sink().buffer().use { sink ->
                sink.writeAll(buff)
            }
        }
        logMessage("copyKitToLocal " + tempConfigFile.name)
        return tempConfigFilePath
    }


    /**
     * Parses the file header in this order: two shorts skipped, int fileLen, short extLen, extLen
     * bytes skipped, int version, one byte skipped. It then reads the hash and takes the remaining
     * bytes as the signature. Example: fileLen 100 and extLen 10 give hashLen 98, and 98 - 10 - 4
     * - 1 = 83 hash bytes. A null path, a failed check or any throwable returns "", which the
     * caller treats as verification failure.
     */
    private fun verifyConfigFile(srcPath: String?, configCode: String?): String {
        if (srcPath == null) {
            return ""
        }
        try {
            val confgFile = File(srcPath)
            val source = ConfigFileIo.bufferSource(ConfigFileIo.openSource(confgFile))
            source.readShort()
            source.readShort()
            val fileLen = source.readInt()
            val extLen = source.readShort()
            source.readByteArray(extLen.toLong())

            // The version read from the header, not the one in the response, names the destination
            // file.
            val version = source.readInt()
            source.readByte()
            val hashLen = fileLen - 2

            val hash: ByteArray
            val sign: ByteArray

            // The byte count subtracts extLen plus the 4-byte version int and the 1 skipped byte
            // from hashLen.
            hash = source.readByteArray((hashLen - extLen - 4 - 1).toLong())
            sign = source.readByteArray()
            source.close()

            // Only when the ECDSA check against signatureKey passes are the signature bytes
            // written to the "temp_config" path and the source file deleted. The new path is then
            // returned in place of the original.
            if (SecurityUtils.ECDSA.verify(sign, hash, signatureKey)) {
                var destPath: String? = null
                if (configCode != null) {
                    destPath = ConfigPathHelper.Holder.getFilePath(
                        dirConfig, configCode, version, suffix = "temp_config"
                    )
                }
                // With a null configCode, destPath stays null and !! throws. The catch below turns
                // that into "".
                val sctSource = ConfigFileIo.bufferSink(ConfigFileIo.openSink(File(destPath!!)))
                sctSource.write(sign)
                sctSource.flush()
                sctSource.close()
                confgFile.delete()
                return destPath
            }

        } catch (t: Throwable) {
            // Any parse, IO or verification exception collapses to "", so the caller cannot tell
            // the failure causes apart.
            return ""
        }
        return ""
    }

    /**
     * Runs one direct check against the area host for the items not already being checked. It
     * marks them as checking, sends the batch request, unmarks them and then handles the first
     * product in the response. Depending on the response it applies the items, reports errors or
     * reports that no update is needed. The finally block always reports state and releases
     * keyList from keyFilter.
     */
    private fun doCheckUpdate(context: Context, configList: List<CheckUpdateConfigItem>,
                              productID: String, keyList: List<String>
    ) {
        // Declared outside the try so the catch block can unmark exactly the codes that were
        // marked.
        val tempList = ArrayList<CheckUpdateConfigItem>()
        try {
            logMessage("doCheckUpdateV3 will checking $configList")
            logMessage("doCheckUpdateV3 will checking $keyList")

            // When the controller reports no network, nothing is requested; the else branch only
            // logs and reports state.
            if (controller.isNetworkAvailable()) {
                logMessage("doCheckUpdateV3 will checking under network is OK !")
                // Filtering and marking happen under one monitor, so two concurrent calls cannot
                // both pick the same config code.
                synchronized(checkingConfigCodes) {
                    configList.forEach {
                        if (!checkingConfigCodes.contains(it.config_code)) {
                            tempList.add(it)
                        }
                    }

                    // Returns early only when the previous check was at most 15 s ago and every
                    // code is already being checked. Example: 10 000 ms since the last check with
                    // tempList empty returns; 20 000 ms since with tempList empty proceeds with an
                    // empty request. The finally block still runs on this return.
                    if (System.currentTimeMillis() - lastCheckTime <= 15 * 1000L && tempList.isEmpty()) {
                        return
                    }

                    // The timestamp is set before the request is sent, so a failed request still
                    // counts toward the 15 s window.
                    lastCheckTime = System.currentTimeMillis()

                    // Mark those configs as being checked, to prevent duplicate config requests.
                    checkingConfigCodes.addAll(tempList.map { item ->
                        val configCode = item.config_code
                        stateListener.onConfigChecking(configCode.toString())
                        configCode
                    })
                }
                logMessage("will checking $tempList", "RequestV3")

                val areaHostRawString = areaHost.getHost()
                logMessage("will url $areaHostRawString", "RequestV3")

                // A host that already contains the path template is used as is; otherwise the
                // template is appended. For example, host H becomes "H/v5/sdk/%scheckUpdate"
                // before UrlBuilder fills in productID.
                val url = if (areaHostRawString.contains("/v5/sdk/%scheckUpdate")) {
                    UrlBuilder.getSingleProductConfigUpdateUrl(
                        areaHostRawString, productID + ""
                    )
                } else {
                    val urlAdd = "$areaHostRawString/v5/sdk/%scheckUpdate"
                    logMessage("will add url $urlAdd", "RequestV3")
                    UrlBuilder.getSingleProductConfigUpdateUrl(
                        urlAdd,
                        productID + ""
                    )

                }
                logMessage("++ will url : $url", "RequestV3")
                // The request carries only the not-yet-checking items, but it carries the full
                // version map from dirConfig.
                val batchResponse: BatchCheckUpdateConfigResponse? = requestV3.checkUpdate(
                    url, tempList, dirConfig.getConfigVersionMap()
                )

                // Codes are unmarked as soon as the request returns, before the response is
                // applied. A new check for the same codes can therefore start while their
                // downloads are still running.
                synchronized(checkingConfigCodes) {
                    checkingConfigCodes.removeAll(tempList.map(CheckUpdateConfigItem::config_code))
                }

                //网络异常时 批量返回结果为null
                if (batchResponse == null) {
                    logMessage("batchResponse is null , update exception : $tempList", "Request")
                    controller.reportState(100)
                    return
                }

                var responseV3: CheckUpdateConfigResponse? = null

                // Only product[0] is used. error_code 200 with no products means nothing to
                // update. Any other error_code leaves responseV3 null and ends in the last else
                // branch below.
                if (batchResponse.error_code != null && batchResponse.error_code == 200 && batchResponse.product != null && batchResponse.product.size > 0) {

                    responseV3 = batchResponse.product[0]
                } else if (batchResponse.error_code != null && batchResponse.error_code == 200) {

                    logMessage("batchResponse local configs is newest, nothing configs $tempList need to update !", "Request")

                    controller.reporter.reportEvent(
                        UpdateEvent(
                            "noneedupdate", -1, 0, 0, 0
                        )
                    )
                    dispatchUpdateResult(UpdateResult(keyList, 100), UpdateEvent("noneedupdate", -1, 0, 0, 0))
                    return
                }

                if (responseV3 != null && !responseV3.item.isNullOrEmpty()) {
                    //对相应code存在的情况

                    if (responseV3.product_version != null && responseV3.product_version!! > 0) {
                        dispatchUpdateResult(
                                UpdateResult(responseV3.product_version!!, productID, keyList, extractCodes(responseV3.item), 4),
                                UpdateEvent("noneedupdate", -1, 0, 0, 0)
                        )

                        // Apply the updated config items one by one.
                        if (applyConfigItems(keyList, context, responseV3.item, productID, responseV3)) {
                            dirConfig.setProductVersion(responseV3.product_version!!)
                            dirConfig.setPendingNetworkType(-1)
                            dispatchUpdateResult(
                                    UpdateResult(responseV3.product_version!!, productID, keyList, extractCodes(responseV3.item), 100),
                                    UpdateEvent("updatefinish", -1, 0, 0, 0)
                            )
                            iRetryPolicy.onUpdateSuccess()
                        } else {
                            // On failure, the pending network type becomes 1 if any recorded
                            // failure in networkStates is 1, and 0 otherwise.
                            if (networkStates.contains(1)) {
                                dirConfig.setPendingNetworkType(1)
                            } else {
                                dirConfig.setPendingNetworkType(0)
                            }
                            // The retry policy is notified of failure unless the pending type is 1
                            // and dirConfig already reports a pending retry.
                            if (dirConfig.getPendingNetworkType() == 1 && dirConfig.hasPendingRetry()) {
                            } else {
                                iRetryPolicy.onUpdateFailed(System.currentTimeMillis().toString())
                            }

                        }
                        // Runs after both outcomes, so the version and network-type writes above
                        // are committed together.
                        dirConfig.commitChanges()
                    } else {
                        // Product version is not positive: report the items whose version is not positive.
                        logMessage("unavailable checkUpdate Request, maxVersion is 0", "Request")

                        // The product version is zero, negative or null: each item with version ≤
                        // 0 is reported through notifyConfigError. A null item version makes !!
                        // throw into the outer catch.
                        responseV3.item?.let {
                            val unavailConfigList =ArrayList<UpdateConfigItem>()
                            for (item in it) {
                                if (item.version!! <= 0) {
                                    unavailConfigList.add(item)
                                }
                            }

                            unavailConfigList.forEach {
                                notifyConfigError(it.config_code, it.type)
                            }
                        }
                    }
                } else if (responseV3 != null) {
                    //搜完keys却没有返回更新内容，则再请求一次，并回调空
                    logMessage("config update list is empty, need not to pull new configs", "Request")
                    notifyCheckError(tempList) // 这里已经没有在请求中了
                    if (responseV3.product_version != null && responseV3.product_version!! > 0) {
                        dirConfig.setProductVersion(responseV3.product_version!!)
                    }

                    dispatchUpdateResult(
                            UpdateResult(responseV3.product_version ?: 0, productID, keyList, extractCodes(responseV3.item), 100)
                    )
                } else {
                    //responseV3 == null 返回值总体结果有误 ,立即更新重试
                    logMessage("responseV3 is null , can not update configs : $tempList", "Request")
                    notifyCheckError(tempList) // 这里已经没有在请求中了
                    dispatchUpdateResult(
                            UpdateResult(keyList, 100),
                            UpdateEvent("noneedupdate", -1, 0, 0, 0)
                    )
                }
            } else {

                logMessage("business forbid network using !")

                controller.reportState(100)
            }
        } catch (e: Throwable) {
            // Any throwable unmarks the codes, dispatches completion and forwards the exception to
            // iLogic. Exceptions never leave this method.
            synchronized(checkingConfigCodes) {
                checkingConfigCodes.removeAll(tempList.map(CheckUpdateConfigItem::config_code))
            }
            dispatchUpdateResult(
                UpdateResult(
                    keyList,
                    100
                ), UpdateEvent("noneedupdate", -1, 0, 0, 0)
            )
            logMessage("checkUpdateRequest failed exist exception !", "Request")
            iLogic.onUnexpectedException(e.message ?: "", e)
        } finally {
            // Runs on every exit, including the early return and the null-response return.
            logMessage("checkUpdateRequest end !")
            controller.reportState(100)
            keyFilter.release(keyList)
        }
    }

    /**
     * Reports error -5 for the item; a null type makes !! throw.
     */
    private fun notifyDuplicateItem(item: UpdateConfigItem) {
        val configType: Int = item.type!!
        stateListener.onConfigError(
            configType,
            item.config_code,
            -5,
            IllegalArgumentException("配置项已存在。")
        )
    }

    /**
     * Reports error -8, using type 0 when the item type is null.
     */
    private fun notifyInvalidItem(item: UpdateConfigItem, version: Int) {
        val errorStr =
            "" + item.config_code + "" + version + "]，请检查对应配置项是否正确！！"
        if (item.type == null) {
            stateListener.onConfigError(
                0,
                item.config_code,
                -8,
                IllegalArgumentException(errorStr)
            )
        } else {
            stateListener.onConfigError(
                item.type!!,
                item.config_code,
                -8,
                IllegalArgumentException(errorStr)
            )
        }
    }

    /**
     * When no event is given, a default UpdateEvent(false, "") is sent. The safe call skips
     * reporting when reporter is null.
     */
    private fun dispatchUpdateResult(result: UpdateResult, event: UpdateEvent = UpdateEvent(false, "")) {
        controller.reporter?.reportProgress(result, event)
    }

    private fun logMessage(message: Any?, type: String = "DataSource") {
        logger.debug(type, "$message")
    }

    /**
     * Logs a warning and reports error -2, using type 0 when the type is null.
     */
    private fun notifyConfigError(configCode: String, type: Int?) {
        val errorStr =
            "" + configCode + "]，请检查配置后台对应配置项是否正确！！"
        logger.warn("DataSource", errorStr)
        stateListener.onConfigError(
            type ?: 0,
            configCode,
            -2,
            IllegalArgumentException(errorStr)
        )
    }

    /**
     * Entry point for a queued update. It merges in the registered config ids and builds check
     * items from local versions. Then it chooses between host-unavailable handling, the kit path
     * and the direct check, and finally resets the pending-request flag.
     */
    private fun requestUpdateConfigs(keyOrigList: List<String>, context: Context, productId: String, isContinued: Boolean, applyRemoteWhenNetworkBad: Boolean) {

        // 当检测到即将检测的configlist与当前keyList不相等者先后放入keyList中
        var keyList = keyOrigList
        try {
            // The whole registered list is appended when it is not already fully contained, so
            // codes present in both lists appear twice. Example: ["a"] with registered ["a","b"]
            // becomes ["a","a","b"]. Exceptions here are swallowed and the original list is kept.
            controller.getRegisteredConfigIds()?.let {
                if (it.isNotEmpty() && !keyList.containsAll(controller.getRegisteredConfigIds())) {
                    logMessage("requestUpdateConfigs will checking keyList  $keyList")
                    keyList += controller.getRegisteredConfigIds()
                    logMessage("requestUpdateConfigs will checking keyList  $keyList")
                }
            }
         } catch (e: Throwable) {}


        // Null or empty codes are dropped only from the check items. The unfiltered keyList is
        // what goes to keyFilter.
        val validKeys = keyList.filter {
            !it.isNullOrEmpty()
        }

        // Each check item carries both the cached config version and the cached module version for
        // its code.
        val configList = validKeys.map { key ->
            val builder = CheckUpdateConfigItem.Builder()
            builder.config_code = key
            builder.config_version = getLocalConfigVersion(key)
            builder.version = getLocalVersion(key)
            builder.build()
        }

        val areaHost = this.areaHost.getHost()
        // Without a host, onHostUnavailable gets the current network status. Every item then gets
        // a check error, which also schedules a retry, and nothing is requested.
        if (areaHost.isNullOrEmpty()) {
            // 如果没有使用带host的构造方法
            stateListener.onHostUnavailable(NetworkUtil.getNetworkStatus(context))
            notifyCheckError(configList) // 这里已经没有在请求中了
            controller.reportState(100)
        } else {
            // 这里只是做了keyList合并,productID还是之前命令传入的！和匹配configList
            val codes = keyFilter.filter(keyList)
            if (codes.isNullOrEmpty()) {
                controller.reportState(100)
                return
            }

            // In kit mode, isContinued (requestUpdate's isForce) notifies the gate of a continued
            // request, and progress 2 is dispatched before the kit sync starts.
            if (controller.getNetworkGate().isKitEnabled()) {

                logMessage("")
                logMessage("requestUpdateConfigs will checking configList  $configList")
                logMessage("requestUpdateConfigs will checking productId  $productId")
                logMessage("requestUpdateConfigs will checking keyList  $codes")

                if (isContinued) {
                    controller.getNetworkGate().onContinuedRequest()
                }
                dispatchUpdateResult(UpdateResult(codes, 2))
                syncRemoteKitConfigs(context, productId, codes, configList)
            } else {

                logMessage("$applyRemoteWhenNetworkBad... ...")

                // Outside kit mode, the server is contacted only when applyRemoteWhenNetworkBad is
                // true; otherwise no check runs.
                if (applyRemoteWhenNetworkBad) {
                    doCheckUpdate(context, configList, productId, codes)
                }
            }
        }


        // A fresh false AtomicBoolean replaces the controller's pending-request flag on every path
        // except the early return for empty codes.
        controller.setPendingRequest(AtomicBoolean(false))

    }

    /**
     * @return false if the network gate forces kit mode.
     */
    private  fun isNormalMode(): Boolean {
        // The forced-kit setting is read from the network gate on each call, not cached.
        val isForceKitMode = controller.getNetworkGate().isForceKitMode()
        logMessage("isForceKitMode $isForceKitMode")
        return !isForceKitMode
    }

    /**
     * Apply updated or added config items from server response one by one.
     * If any item of the response fails to update, the return value will be
     * `false`. That means, just mark false when any single item fails to update.
     *
     * @param keyList the key list that user choose to check update for.
     * @param context [Context]
     * @param items config items in the response.
     * @param productID productID
     * @param response the server response
     * @return task result(failure or success)
     */
    private fun applyConfigItems(keyList: List<String>, context: Context, items: List<UpdateConfigItem>, productID: String, response: CheckUpdateConfigResponse
    ): Boolean {
        // The divisor counts every item, including those dropped below for a null version.
        // Example: 4 items with one null version reach at most idx 3, which is 75%.
        val totalItemSize = items.size
        // Indicate whether updates succeed or not.
        var updateState = true
        var idx = 0

        // Items without a version are skipped entirely and produce no progress event.
        val updateItems = items.filter { it.version != null }
        for (item in updateItems) {
            var localModuleVersion = 0
            var configCacheVersion = 0
            // A failure reading the cached version skips the item without counting it toward
            // progress.
            try {
                localModuleVersion = item.version ?: 0
                configCacheVersion = getLocalVersion(item.config_code)
            } catch (e: Throwable) {
                continue
            }

            // A non-positive response version is written as both the config and module version
            // before the branches below. For example, -1 is stored ahead of the delete step.
            if (localModuleVersion <= 0) {
                try {
                    dirConfig.updateConfigVersion(item.config_code, item.version!!)
                    dirConfig.updateModuleVersion(item.config_code, item.version!!)
                } catch (e: Throwable) {
                    continue
                }
            }

            // idx counts only the items that got past the two continue statements above.
            idx++

            // Download the item if the version specified in response is newer
            // than the local version.
            if (localModuleVersion > 0) {
                // Equal versions with no inline content count as a duplicate. A cached version at
                // or below the response version triggers a download. A newer cached version is
                // invalid for type 3 and a duplicate otherwise. Example: cached 5 and response 5
                // with content null is a duplicate; cached 4 and response 5 downloads; cached 6
                // and response 5 with type 3 is invalid.
                if (configCacheVersion == localModuleVersion && item.content == null) {
                    // Data source and config are duplicate items.
                    notifyDuplicateItem(item)
                } else if (configCacheVersion <= localModuleVersion) {
                    logMessage("start download ConfigItem: $item", "Down[${item.config_code}]")
                    stateListener.onConfigDownloading(
                        item.type!!,
                        item.config_code,
                        localModuleVersion
                    )
                    // The code stays in downloadingConfigs until removeDownloadingConfig is called
                    // for it.
                    synchronized(lock) {
                        downloadingConfigs += item.config_code
                    }
                    val itemResult = downloadAndApplyItem(context, item, response)
                    // The non-short-circuit and keeps downloading every remaining item after a
                    // failure, while the final result stays false.
                    updateState = updateState and itemResult
                } else {
                    // Local version is newer than the one in response.
                    if (item.type != null && item.type == 3) {
                        notifyInvalidItem(item, configCacheVersion)
                    } else {
                        notifyDuplicateItem(item)
                    }
                }
            } else if (localModuleVersion == -1) { //版本为-1 删除清理本地配置
                val tempType = item.type
                if (tempType == null || tempType != 3) {
                    val configCode = item.config_code
                    var type = item.type
                    if (type == null) {
                        val localPath = ConfigPathHelper.Holder.getFilePath(dirConfig, configCode,
                            getLocalVersion(configCode), 1)
                        type = if (File(localPath).exists()) {
                            1
                        } else {
                            val localPath1 = ConfigPathHelper.Holder.getFilePath(dirConfig, configCode, getLocalVersion(configCode), 2)
                            if (File(localPath1).exists()) {
                                2
                            } else {
                                3
                            }
                        }

                    }
                    val localPath = ConfigPathHelper.Holder.getFilePath(dirConfig, configCode,
                        getLocalVersion(configCode), type)
                    val file = File(localPath)
                    // A missing file is reported as invalid with version -1, and nothing is
                    // deleted.
                    if (file.exists()) {
                        dirConfig.deleteConfig(configCode, type, file)
                        logMessage("start delete local ConfigItem: $file", "Clean")
                        stateListener.onConfigDeleted(
                            type,
                            item.config_code,
                            localModuleVersion,
                            file.path
                        )
                    } else {
                        logMessage("unavailable module was found $configCode", "Clean")
                        notifyInvalidItem(item, localModuleVersion)
                    }
                } else {
                    notifyInvalidItem(item, configCacheVersion)
                }
            } else if (localModuleVersion == -2) {
                notifyConfigError(item.config_code, item.type)
            } else if (localModuleVersion == 0) {
                val errorStr =
                    "" + item.config_code + "]，请检查对应配置项是否正确！！"
                logger.warn("DataSource", errorStr)
                stateListener.onConfigError(
                    item.type ?: 0,
                    item.config_code,
                    -3,
                    IllegalArgumentException(errorStr)
                )
            }

            // Progress is clamped to the range 5 to 99. Example: idx 1 of 40 gives 2.5, raised to
            // 5; idx 3 of 3 gives 100, lowered to 99. Only doCheckUpdate dispatches 100, after
            // success.
            var percent = idx.toFloat() / totalItemSize * 100

            if (percent < 5) {
                percent = 5f
            }
            if (percent >= 100) {
                percent = 99f
            }

            // product_version!! and the event fields can throw; the throwable is only logged so
            // the loop goes on with the next item.
            try {
                logMessage("start update progress percent : $percent", "Down[${item.config_code}]")
                dispatchUpdateResult(
                        UpdateResult(response.product_version!!, productID, keyList, extractCodes(response.item), percent.toInt()),
                        UpdateEvent(item.config_code, item.type ?: 0, item.version, if (item.version > 0) item.config_version else item.version, response.product_version)
                )
            }  catch (t: Throwable) {
                logMessage("start update progress throwable : $t", "Down[${item.config_code}]")
            }
        }  // for
        // The "-lastCheckUpdateTime" key for the product is stored only when every downloaded item
        // succeeded.
        if (updateState) {
            // Save the timestamp only when all updates succeed.
            val currentTime = System.currentTimeMillis()
            controller.getDelayHelper()
                .saveLastCheckTime(productID + "-lastCheckUpdateTime", currentTime)
        }

        return updateState
    }

    /**
     * @param configCode
     * @return the local config version.
     */
    private fun getLocalConfigVersion(configCode: String): Int {
        // Cached config version; checkLocalConfigs treats Integer.MIN_VALUE from this lookup as
        // "not present locally".
        return dirConfig.getCachedConfigVersion(configCode)
    }

    /**
     * Null or empty input yields a new empty list rather than null.
     */
    private fun extractCodes(items: List<UpdateConfigItem>?): List<String> {
        if (!items.isNullOrEmpty()) {
            return items.map { item -> item.config_code }
        }
        return ArrayList()
    }

    /**
     * Items whose source or code is null are skipped; any throwable yields an empty list.
     */
    private fun collectConfigCodes(items: List<ConfigItemSource>?): List<String> {
        if (!items.isNullOrEmpty()) {
            try {
                val codes = ArrayList<String>()
                items.forEach {
                    val configCode = it.updateConfigItem?.config_code
                    configCode?.let { codes.add(configCode) }
                }
                return codes
            } catch (e: Throwable) {
            }
        }
        return ArrayList()
    }

    /**
     * The retry policy is notified once per call, then every item gets error -101. A null
     * config_code throws at the !!.
     */
    private fun notifyCheckError(configList: List<CheckUpdateConfigItem>) {
        // Schedule next check.
        iRetryPolicy.onUpdateFailed(System.currentTimeMillis().toString())

        configList.forEach {
            stateListener.onConfigError(
                0,
                it.config_code!!,
                -101,
                IllegalStateException("" + it.config_code + " 请求检查更新出错.....")
            )
        }
    }

    /**
     * Builds a kit request through the network gate and passes a callback to KitManager. The
     * callback applies the items the kit returned, and falls back to a direct check when codes are
     * missing locally and kit mode is not forced. It then ends with finishKitSync. Exceptions
     * while starting the request are only logged.
     */
    fun syncRemoteKitConfigs(context: Context, productId: String, keyList: List<String>, checkUpdateList: List<CheckUpdateConfigItem>) {
        try {
            val request = controller.getNetworkGate().buildKitRequest(keyList, productId)
            if (request != null) {
                KitManager.requestKitConfigs(context, request, object : KitCallback<KitResult?> {
                    override fun onResult(ss: KitResult?) {

                        logMessage("syncRemoteKitConfigs will checking keyList : ${keyList.toString()}")
                        logMessage("syncRemoteKitConfigs will checking result : $ss")
                        // A null KitResult leaves itemList null, which leads to the fallback
                        // branch below.
                        val itemList = ss?.let {
                            controller.getNetworkGate().parseKitResult(
                                it, keyList
                            )
                        }

                        logMessage("syncRemoteKitConfigs will checking itemList : $itemList")

                        if (itemList != null) {
                            if (itemList.isNotEmpty()) {
                                logMessage("syncRemoteKitConfigs 开始加载kit模式下的配置 : $itemList")
                                // The product version is stored and progress 100 dispatched only
                                // when every kit item was applied successfully.
                                if (applyKitItems(keyList, context, itemList, productId, ss!!.productVersion!!.toInt())) {
                                    ss.productVersion?.let { dirConfig.setProductVersion(it.toInt()) }
                                    try {
                                        dispatchUpdateResult(
                                            UpdateResult(
                                                ss.productVersion!!.toInt(),
                                                productId,
                                                keyList,
                                                collectConfigCodes(itemList),
                                                100
                                            ),
                                            UpdateEvent(
                                                "updatefinish",
                                                -1,
                                                0,
                                                0,
                                                0
                                            )
                                        )
                                    } catch (t: Throwable) {
                                    }
                                }
                            }

                            try {
                                val tempConfigedKeys: MutableList<String> =
                                    CopyOnWriteArrayList<String>()
                                logMessage("syncRemoteKitConfigs kit反馈的配置列表 : $tempConfigedKeys ")

                                // The remainder is keyList minus the codes the kit delivered.
                                // Example: keys [a,b,c] with [a] delivered leaves [b,c]. If b has
                                // no cached version and the mode is normal, doCheckUpdate runs
                                // with the full checkUpdateList and keyList, not just the
                                // remainder.
                                val tempCodes = itemList.filter {
                                    !it.updateConfigItem?.config_code.isNullOrEmpty()
                                }

                                tempCodes.forEach {
                                    tempConfigedKeys.add(it.updateConfigItem?.config_code!!)
                                }

                                val keyLis = keyList.minus(tempConfigedKeys)
                                if (keyLis.isNotEmpty() && !checkLocalConfigs(keyLis) && isNormalMode()) {
                                    doCheckUpdate(context, checkUpdateList, productId, keyList)
                                } else {
                                    logMessage("syncRemoteKitConfigs keyList : $keyLis 剩余的配置都存在或者更新过")
                                }
                            } catch (t: Throwable) {
                            }

                        } else {
                            // With no parsed list, the direct check runs only in normal mode and
                            // only when some key has no cached version.
                            if ((isNormalMode()) && !checkLocalConfigs(keyList)) {
                                doCheckUpdate(context, checkUpdateList, productId, keyList)
                            }
                        }
                        // Called at the end of the callback whichever branch ran.
                        controller.getNetworkGate().finishKitSync(keyList)
                    }
                })
            }
            // Called once the request step is done, including when buildKitRequest returned null
            // and no callback was registered.
            controller.getNetworkGate().onSyncRequested()
        } catch (t: Throwable) {
            logMessage("syncRemoteKitConfigs 发起同步失败")
        }
    }

    /**
     * Applies kit-delivered items using the same version rules and progress clamping as
     * applyConfigItems. Differences: the product version comes from the caller, nothing is written
     * for non-positive versions, -2 is reported with type 0, and a deletion notifies
     * onConfigFileDeleted with the loaded config data.
     */
    private fun applyKitItems(keyList: List<String>, context: Context, list1: List<ConfigItemSource>, productID: String, updateVersion: Int): Boolean {
        val totalItemSize = list1.size
        var state = true
        var idx = 0
        for (configItemLoader in list1) {
            // A null item version becomes 0 and is reported below as error -3.
            val moduleVersion = if (configItemLoader.updateConfigItem?.version != null) {
                configItemLoader.updateConfigItem?.version!!.toInt()
            } else {
                0
            }

            val configCacheVersion =
                getLocalVersion(configItemLoader.updateConfigItem?.config_code!!)

            logMessage("loadAllKitSource config code : ${configItemLoader.updateConfigItem?.config_code}")
            logMessage("loadAllKitSource local configCacheVersion : $configCacheVersion")
            logMessage("loadAllKitSource kit : ${configItemLoader.updateConfigItem?.config_version}")

            // Unlike applyConfigItems, every kit item is counted, so the last item's percent is
            // always clamped to 99.
            idx++
            if (moduleVersion > 0) {
                if (configCacheVersion == moduleVersion && configItemLoader.updateConfigItem?.content == null) {
                    // Data source and config are duplicate items.
                    configItemLoader.updateConfigItem?.let { notifyDuplicateItem(it) }
                } else if (configCacheVersion <= moduleVersion) {

                    logMessage("$configItemLoader", "Down[${configItemLoader.updateConfigItem!!.config_code}]")
                    stateListener.onConfigDownloading(
                        configItemLoader.updateConfigItem?.type!!,
                        configItemLoader.updateConfigItem?.config_code!!,
                        moduleVersion
                    )
                    synchronized(lock) {
                        downloadingConfigs += configItemLoader.updateConfigItem!!.config_code!!
                    }
                    // Kit content is already delivered, so applyDownloadedItem verifies or copies
                    // it rather than downloading.
                    val ret = applyDownloadedItem(context, configItemLoader, updateVersion)
                    state = state and ret
                } else {
                    if (configItemLoader.updateConfigItem?.type == 3) {
                        notifyInvalidItem(configItemLoader.updateConfigItem!!, configCacheVersion)
                    } else {
                        configItemLoader.updateConfigItem?.let { notifyDuplicateItem(it) }
                    }
                }
            } else if (moduleVersion == -1) {
                if ((configItemLoader.updateConfigItem?.type == 3)) {
                    notifyInvalidItem(configItemLoader.updateConfigItem!!, configCacheVersion)
                } else {
                    val configCode = configItemLoader.updateConfigItem?.config_code!!

                    //存在更新请求为-1，类型为null的特殊请求，那么会依次尝试删除模块zip的data资源
                    val tempType = if (configItemLoader.updateConfigItem?.type == null) {
                        // With a null type, the type-1 path is probed first, then the type-2 path;
                        // otherwise type 3 is assumed.
                        val localPath = ConfigPathHelper.Holder.getFilePath(dirConfig, configCode, getLocalVersion(configCode), 1)

                        if (File(localPath).exists())
                            1
                        else {
                            val localPath1 = ConfigPathHelper.Holder.getFilePath(dirConfig, configCode, getLocalVersion(configCode), 2)
                            if (File(localPath1).exists())
                                2
                            else
                                3
                        }

                    } else configItemLoader.updateConfigItem?.type!!.toInt()
                    val localPath = ConfigPathHelper.Holder.getFilePath(dirConfig, configCode, getLocalVersion(configCode), tempType)
                    val file = File(localPath)
                    if (file.exists()) {
                        dirConfig.deleteConfig(configCode, tempType, file)
                        logMessage("start delete local ConfigItem: $file", "Clean")

                        // loadResult() must be non-null here; the deletion callback fires only
                        // when it carries configData.
                        configItemLoader.loadResult()!!.configData?.let { stateListener.onConfigFileDeleted(it, file.path) }
                    } else {
                        logMessage("unavailable module was found $configCode", "Clean")
                        configItemLoader.updateConfigItem?.let { notifyInvalidItem(it, moduleVersion) }
                    }
                }
            } else if (moduleVersion == -2) {

                notifyConfigError(configItemLoader.updateConfigItem!!.config_code!!, 0)
            } else if (moduleVersion == 0) {
                val errorStr =
                    "" + configItemLoader.updateConfigItem!!.config_code!! + "]，请检查对应配置项是否正确！！"
                logger.warn("DataSource", errorStr)
                stateListener.onConfigError(
                    0,
                    configItemLoader.updateConfigItem?.config_code!!,
                    -3,
                    IllegalArgumentException(errorStr)
                )
            }

            var percent = idx.toFloat() / totalItemSize * 100

            if (percent < 5) {
                percent = 5f
            }
            if (percent >= 100) {
                percent = 99f
            }
            try {

                logMessage("$percent", "Down[${configItemLoader.updateConfigItem?.config_code}]")
                // Codes are collected from the whole list on every iteration, so each progress
                // event names all kit items.
                val codes = collectConfigCodes(list1)
                dispatchUpdateResult(
                        UpdateResult(updateVersion, productID, keyList, codes, percent.toInt()),
                        UpdateEvent(
                            configItemLoader.updateConfigItem?.config_code!!,
                            configItemLoader.updateConfigItem?.type!!,
                            configItemLoader.updateConfigItem?.version!!,
                            if (configItemLoader.updateConfigItem?.version!! > 0) configItemLoader.updateConfigItem?.config_version!! else configItemLoader.updateConfigItem?.version!!,
                            updateVersion
                        )
                )
            } catch (t: Throwable) {
                logMessage("$t", "Down[${configItemLoader.updateConfigItem?.config_code}]")
            }
        }
        if (state) {
            // Save the timestamp only when all updates succeed.
            val currentTime = System.currentTimeMillis()
            controller.getDelayHelper()
                .saveLastCheckTime(productID + "-lastCheckUpdateTime", currentTime)
        }
        return state
    }

    /**
     * Removes the code under the same lock used when adding it; an unknown code is a no-op.
     */
    fun removeDownloadingConfig(configId: String, tp: Int, errorCode: Int) {
        synchronized(lock) {
            if (downloadingConfigs.contains(configId)) {
                downloadingConfigs.remove(configId)
            }
        }
    }

    /**
     * Downloads or writes one item, processes it by type and records the outcome. Wifi-only items
     * on another network fail immediately. Success is judged by the per-item logger, not by the
     * download result. The config version is stored only on success, and statistics are recorded
     * in every case.
     */
    private fun downloadAndApplyItem(context: Context, item: UpdateConfigItem, response: CheckUpdateConfigResponse): Boolean {
        val networkType = NetworkUtil.getNetworkStatus(context)
        val logger = iLogic.createConfigLogger(item)
        val header = "" + item.config_code + "]"
        logMessage(
            "检查网络状态: 当前为「" + (if (item.download_under_wifi == null || item.download_under_wifi != 1) "有网络均可下载" else "") + '」',
            header
        )
        // The inner test reduces to networkType != "WIFI", given the outer check. It records 1 in
        // networkStates, sets error -12, reports the failure and returns false without
        // downloading.
        if (item.download_under_wifi != null && item.download_under_wifi == 1) {
            if (item.download_under_wifi == null || item.download_under_wifi != 1 || networkType != "WIFI") {
                networkStates.add(1)
                logger.errorCode = -12
                stateListener.onConfigError(
                    item.type!!, item.config_code!!, logger.errorCode,
                    IllegalStateException("" + networkType + "] 与下载配置项：" + item.config_code + " 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络...")
                )
                controller.reporter.reportFailure(
                    UpdateEvent(
                        item.config_code, item.type, item.version,
                        if (item.version > 0) item.config_version else item.version,
                        response.product_version,
                        "" + networkType + "] 与下载配置项：" + item.config_code + " 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络..."
                    )
                )
                return false
            }
        }

        var pendingException: Throwable? = null
        var result = false
        try {
            // Inline content is written locally by CloudConfigWriter; otherwise
            // CloudConfigDownloader fetches it, with the retry policy's timeout as an Int.
            val configResult = if (item.content != null) {
                CloudConfigWriter(dirConfig, logger, item, signatureKey).load()
            } else {
                CloudConfigDownloader(dirConfig, httpClient, logger, item, signatureKey, iRetryPolicy.getRetryTimeout().toInt()).download()
            }
            if (configResult.isSuccess) {
                logMessage("" + configResult.configData?.configCode + "]下载校验成功，文件目录为: " + configResult.filePath, header)
                // Type 1 goes to CompressedConfigLoader, type 2 to ConfigFileExtractor and type 3
                // to ConfigFileLoader. Any other type is only logged.
                when (item.type) {
                    1 -> {
                        logMessage("" + configResult.configData?.configCode + "] 并存放至文件目录", header)
                        CompressedConfigLoader(dirConfig, configResult, logger).process()
                    }
                    2 -> {
                        logMessage("" + configResult.configData?.configCode + "", header)
                        ConfigFileExtractor(dirConfig, configResult, logger).process()
                    }
                    3 -> {
                        logMessage("" + configResult.configData?.configCode + "", header)
                        ConfigFileLoader(dirConfig, configResult, logger).process()
                    }
                    else -> logMessage("未知的配置项" + configResult.configData?.configCode + "", header)
                }
            } else {
                logMessage("" + configResult.configData?.configCode + "", header)
            }
        } catch (t: Throwable) {
            // The exception is kept so that a logger reporting success still cannot make the
            // result true.
            pendingException = t
            logger.onException(t)
        } finally {
            // On failure, records 0 in networkStates when the status is "UNKNOWN", or 1 when on
            // "WIFI" with a wifi-only item. doCheckUpdate reads these to set the pending network
            // type.
            if (!logger.isSuccess) {
                stateListener.onConfigError(
                    item.type!!, item.config_code!!, logger.errorCode,
                    IllegalStateException("" + item.config_code + "" + logger.errorMessage)
                )
                controller.reporter.reportFailure(
                    UpdateEvent(
                        item.config_code, item.type, item.version,
                        if (item.version > 0) item.config_version else item.version,
                        response.product_version,
                        "" + item.config_code + "" + logger.errorMessage
                    )
                )
                val currentNetworkType = NetworkUtil.getNetworkStatus(context)
                logMessage("cloudConfig:[" + item.config_code!! + "].... 下载失败了,当前网络状态：" + currentNetworkType, header)
                if (currentNetworkType == "UNKNOWN") {
                    networkStates.add(0)
                }
                if (currentNetworkType == "WIFI" && item.download_under_wifi != null && item.download_under_wifi == 1) {
                    networkStates.add(1)
                }
            } else {
                logMessage(
                    "cloudConfig:[" + item.config_code!! + "].... 下载成功了, 更新configcode:" + item.config_code + "的config_max_version:" + item.version,
                    header
                )
                // Stores config_version when version > 0, else version. Example: version 7 with
                // config_version 3 stores 3; version -1 stores -1.
                dirConfig.updateConfigVersion(item.config_code, if (item.version > 0) item.config_version else item.version)
                controller.reporter.reportEvent(
                    UpdateEvent(
                        item.config_code, item.type, item.version,
                        if (item.version > 0) item.config_version else item.version,
                        response.product_version
                    )
                )
                // An exception during download never counts as success.
                result = pendingException == null
            }
            // Runs in the finally block, so statistics are recorded for both success and failure.
            logger.buildStatMap(context)?.let { iLogic.recordStatistics(context, "10010", "10011", it) }
        }
        return result
    }

    /**
     * Applies one kit-delivered item. Without diffType the file goes through signature
     * verification; with diffType it is copied to a temp file. An empty resulting path throws so
     * that the logger records a failure. Processing then follows the type as in
     * downloadAndApplyItem.
     */
    private fun applyDownloadedItem(context: Context, configItemLoader: ConfigItemSource, updateVersion: Int): Boolean {

        var pendingException: Throwable? =  null
        var result = false

        // logger is null when the item has no updateConfigItem; the finally block then bases the
        // result only on whether an exception occurred.
        val logger = configItemLoader.updateConfigItem?.let { iLogic.createConfigLogger(it) }

        val header =
            "" + configItemLoader.updateConfigItem?.config_code + ']'
        try {
            val configUpdateResult = configItemLoader.loadResult()
            if (configUpdateResult != null) {
                val configResult = configUpdateResult.configData
                logMessage("" + configResult?.configCode + "", header)
            }
            logMessage("" + configUpdateResult?.filePath + "", header)

            logMessage("配置项downloadRet :  [$configUpdateResult]", header)
            logMessage("" + configUpdateResult?.filePath + ']', header)

            val diffType = configUpdateResult?.configData?.diffType
            val updateResult = configUpdateResult
            // An empty or null diffType selects verifyConfigFile, which replaces filePath with the
            // verified copy or with "".
            if (TextUtils.isEmpty(diffType)) {
                updateResult?.let {
                    val path = verifyConfigFile(updateResult.filePath, updateResult.configData?.configCode)
                    updateResult.filePath = path
                }
            } else {
                updateResult?.let {
                    val path = copyKitToLocal(updateResult.filePath, updateResult.configData)
                    updateResult.filePath = path
                }
            }

            // A null or empty path with a non-null result throws into the catch below, where
            // logger.onException records the failure.
            if (updateResult?.filePath.isNullOrEmpty()) {
                logMessage("校验配置文件结果 :  [${updateResult?.filePath}", header)
                if (updateResult != null) {
                    throw IllegalStateException("config file verification failed: " + updateResult.configData?.configCode)
                }
            }

            // The type-specific processors run only when the load result reports success.
            val isItemValid = updateResult != null && updateResult.isSuccess

            if (isItemValid) {
                logMessage("" + updateResult!!.configData?.configCode + "]下载校验成功，文件目录为: " + updateResult.filePath, header)
                logMessage("配置项downloadRet :  [$updateResult]", header)
                val finalMessage: String
                finalMessage = when (configItemLoader.updateConfigItem?.type) {
                    1 -> {
                        logMessage(
                            "开始解压配置项[" + updateResult.configData?.configCode +
                                "] 并存放至文件目录",
                            header
                        )
                        CompressedConfigLoader(
                            dirConfig, updateResult, logger
                        ).process()
                        ""
                    }
                    2 -> {
                        logMessage(
                            "开始解压配置项[" + updateResult.configData?.configCode + "",
                            header
                        )
                        logMessage(
                            "开始解压配置项tempConfigFile+[" + updateResult.filePath + "",
                            header
                        )
                        ConfigFileExtractor(dirConfig, updateResult, logger).process()
                        ""
                    }
                    3 -> {
                        logMessage(
                            "开始解压配置项[" + updateResult.configData?.configCode + "",
                            header
                        )
                        ConfigFileLoader(dirConfig, updateResult, logger).process()
                        ""
                    }

                    else -> "未知的配置项" + updateResult.configData?.configCode + ""
                }

                if (finalMessage.isNotEmpty())
                    logMessage(finalMessage, header)
            } else if (updateResult != null) {
                logMessage("" + updateResult.configData?.configCode + "", header)
            }
        } catch (t: Throwable) {
            pendingException = t
            logger?.onException(t)
        } finally {
            // The config version and success event are written only when the logger reports
            // success, using the same rule as downloadAndApplyItem: config_version for positive
            // versions, else version.
            if (logger != null) {
                if (!logger.isSuccess) {
                    stateListener.onConfigError(
                        configItemLoader.updateConfigItem?.type!!, configItemLoader.updateConfigItem?.config_code!!,
                        logger.errorCode,
                        IllegalStateException("" + configItemLoader.updateConfigItem?.config_code + "" + logger.errorMessage)
                    )
                } else {
                    dirConfig.updateConfigVersion(
                        configItemLoader.updateConfigItem!!.config_code,
                        if (configItemLoader.updateConfigItem!!.version > 0) configItemLoader.updateConfigItem!!.config_version else configItemLoader.updateConfigItem!!.version
                    )
                    controller.reporter.reportEvent(
                        UpdateEvent(
                            configItemLoader.updateConfigItem!!.config_code,
                            configItemLoader.updateConfigItem!!.type,
                            configItemLoader.updateConfigItem!!.version,
                            if (configItemLoader.updateConfigItem!!.version > 0) configItemLoader.updateConfigItem!!.config_version else configItemLoader.updateConfigItem!!.version,
                            updateVersion
                        )
                    )
                    // An exception during loading never counts as success.
                    result = pendingException == null
                }

                val applyResult = logger.buildStatMap(context)
                applyResult?.let { iLogic.recordStatistics(context, "10010", "10011", applyResult) }
            } else {
                result = pendingException == null
            }
        }
        return result
    }

    /**
     * Returns false as soon as a non-empty key has Integer.MIN_VALUE as its cached config version;
     * empty keys are ignored. An empty list returns true. Example: [a,b] with b uncached returns
     * false.
     */
    private fun checkLocalConfigs(keyList: List<String>): Boolean {
        keyList.forEach {
            if (!it.isNullOrEmpty()) {
                val tempCachedVersion = dirConfig.getCachedConfigVersion(it)
                if (tempCachedVersion == Integer.MIN_VALUE) {
                    logMessage("checkConfigList 本地没有的配置configcode : $it")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Queues the work on TaskExecutor and always returns true at once; isForce is passed on as
     * isContinued.
     */
    fun requestUpdate(context: Context, productId: String, keyOrigList: List<String>, isForce: Boolean = true, applyRemoteWhenNetworkBad: Boolean = true): Boolean {
        TaskExecutor.execute {
            requestUpdateConfigs(keyOrigList, context, productId, isForce, applyRemoteWhenNetworkBad)
        }
        return true
    }
}
