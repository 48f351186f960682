/*
 * Keeps the on-disk layout and bookkeeping for one product's cached configs. It uses a directory
 * per product, process and environment, and inside it a condition subdirectory named after the
 * config version. A ConfigPrefs store is keyed by the same names. Configs are cached as files,
 * folders or databases named "<configId>@<version>". collectConfigs scans them, keeps the newest
 * version of each configId and deletes the rest, while resolvePath builds the matching path for
 * each source. compatibleOldConfigs must run before anything that reads conditionDires, because it
 * assigns that field and may switch every name to the compat version's.
 */
package com.heytap.nearx.tangramconfig.cache

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CloudEnv
import com.heytap.nearx.tangramconfig.api.ConfigPathHelperHolder
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.model.ConfigVersion
import com.heytap.nearx.tangramconfig.util.DebugLogger
import com.heytap.nearx.tangramconfig.util.ProcessNameHelper
import com.heytap.nearx.tangramconfig.util.sanitize
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * processName, when empty, is replaced by what ProcessNameHelper reports for the context, and a
 * test env only adds "_test". Both feed configDirName, so different processes or environments get
 * separate directories, database prefixes and prefs keys.
 */
class ConfigCacheManager(
    private val context: Context,
    env: CloudEnv,
    private val productId: String,
    configRootDir: String,
    private val configVersion: ConfigVersion?,
    private val logger: Logger?,
    private val debugEnabled: Boolean,
    processName: String,
    private val compatVersion: ConfigVersion?,

    ) : ConfigPathHelperHolder{

    /**
     * With a null configVersion the template yields "TCG_Nearxnull". This is a var because
     * compatibleOldConfigs may replace it with compatConfigId.
     */
    private var configId: String = "TCG_Nearx${configVersion?.toString()?.sanitize()}"
    private val compatConfigId = "TCG_Nearx${compatVersion?.toString()?.sanitize()}"

    /**
     * Held in memory only, -1 until setConfigMode is called.
     */
    private var configMode = -1

    private fun getConfigDirValue(): File = configDirLazy.value

    /**
     * Lazy so configDirName, declared further down, is already set when this runs. It uses
     * configRootDir/configDirName if it exists or can be created, and otherwise the app-private
     * dir from context.getDir with the same name. An empty root goes straight to getDir.
     */
    private val configDirLazy = lazy {
        if (configRootDir.isNotEmpty()) {
            val dir = File(configRootDir +
                File.separator + configDirName)
            if (dir.exists() || dir.mkdirs()) return@lazy dir
            logMessage("create Dir[$dir] failed.., use Default Dir")
            logMessage("create 000 configDirName : $configDirName")
            return@lazy context.getDir(configDirName, Context.MODE_PRIVATE)
        }
        context.getDir(configDirName, Context.MODE_PRIVATE)
    }

    /**
     * Assigned only in compatibleOldConfigs. fileConfigDirLazy, tempDirLazy and getTempDir read it
     * and throw if that has not run yet.
     */
    lateinit var conditionDires: File

    private var databasePrefix: String

    private var sharePreferenceKey: String

    /**
     * mkdir (not mkdirs) is enough because getConfigDirValue has already ensured the parent
     * exists.
     */
    private val conditionDirLazy = lazy {
        logMessage("create condition dir : ${getConfigDirValue()}${File.separator}$configId")
        val dir = File("${getConfigDirValue()}${File.separator}$configId")
        if (!dir.exists()) {
            dir.mkdir()
        }
        dir
    }

    private val compatConditionDirLazy = lazy {
        logMessage("create condition dir : ${getConfigDirValue()}${File.separator}$compatConfigId")
        val dir = File("${getConfigDirValue()}${File.separator}$compatConfigId")
        if (!dir.exists()) {
            dir.mkdir()
        }
        dir
    }

    private fun getConditionDirValue(): File = conditionDirLazy.value

    private fun getCompatConditionDirValue(): File = compatConditionDirLazy.value

    /**
     * Resolved against whatever conditionDires holds at first access and cached afterwards, so a
     * later reassignment does not move it.
     */
    private val fileConfigDirLazy = lazy {
        logMessage("create fileConfigDir : ${conditionDires}${File.separator}files")
        val dir = File("${conditionDires}${File.separator}files")
        if (!dir.exists()) {
            dir.mkdir()
        }
        dir
    }

    private val tempDirLazy = lazy {
        val dir = File(conditionDires.toString() + File.separator + "temp")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        dir
    }

    private fun getFileConfigDirValue(): File = fileConfigDirLazy.value

    /**
     * Unlike the lazy value, this re-reads conditionDires on every call.
     */
    private fun getTempDir(): File {
        val dir = File(conditionDires.toString() + File.separator + "temp")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private var prefsStore: ConfigPrefs

    /**
     * Example: productId "p1", empty processName, process "com.a:push", test env gives
     * "TCG_p1_com.a:push_test".
     */
    private var configDirName: String =
        "TCG_$productId" + "_${processName.takeIf { it.isNotEmpty() }
            ?: ProcessNameHelper.getProcessName(context)}" + (if (env.isTest()) "_test" else "")

    /**
     * Must stay below configDirName's declaration, since initializers run in order and both names
     * embed it.
     */
    init {
        databasePrefix = "TCG_Nearx_${configDirName}_${configId}_"
        sharePreferenceKey = "TCG@Nearx_${configDirName.sanitize()}_$configId"
        logMessage("create configDirName : $configDirName")
        logMessage("create databasePrefix : $databasePrefix")
        logMessage("create sharePreferenceKey : $sharePreferenceKey")
        prefsStore = ConfigPrefs(context, sharePreferenceKey)
    }

    /**
     * A null logger makes this a no-op.
     */
    private fun logMessage(msg: String, tag: String = "DirData") {
        logger?.log(tag, msg)
    }

    /**
     * 从父目录中获取当前各类型缓存下的最新版本数据
     */
    fun collectConfigs(fileConfigDir: File): List<ConfigData> {
        // Newer versions are inserted at index 0 by mergeConfigFile without removing the older
        // entry, so the first occurrence per configId is the newest.
        val configList = CopyOnWriteArrayList<ConfigData>()
        // A missing directory gives null and is skipped. Plain files are source 2 and folders are
        // source 3.
        fileConfigDir.listFiles { file -> file.name.contains("TCG_Nearx") }
            ?.forEach { file ->
                logMessage(">> local cached fileConfig is $file")
                mergeConfigFile(if (file.isFile) 2 else 3, configList, file)
            }
        // Example: with prefix "TCG_Nearx_D_C_", the database "TCG_Nearx_D_C_abc@3" is picked up
        // as source 1.
        context.databaseList()
            .filter { it.matches("^$databasePrefix\\S+@\\d+$".toRegex()) }
            .forEach {
                mergeConfigFile(1, configList, File(it))
            }
        // Keeps the first entry per configId. For [abc@5, abc@2] this returns only abc@5.
        val visited = mutableSetOf<String>()
        val distinctConfigList = mutableListOf<ConfigData>()
        configList.forEach {
            if (visited.add(it.configId)) {
                distinctConfigList.add(it)
            }
        }
        return distinctConfigList
    }

    /**
     * 合并本地缓存配置数据，仅保留每种configId下的最新版本
     */
    private fun mergeConfigFile(
        dataSource: Int,
        configList: MutableList<ConfigData>,
        file: File
    ) {
        // Each configId keeps one winner. The losing version's file or database is deleted here,
        // so collecting also prunes the cache.
        val (configId, version) = parseConfigFile(dataSource, file)
        val existingConfig = configList.firstOrNull { it.configId == configId }
        if (existingConfig == null) {
            configList.add(ConfigData(configId, dataSource, version, 0, null))
        } else {
            // The incoming version is newer, so the older one is deleted through a path rebuilt
            // from its version and the current dataSource.
            if (existingConfig.version < version) {
                val file = File(resolvePath(configId, existingConfig.version, dataSource))
                deleteConfigFile(dataSource, file)
                configList.add(0, ConfigData(configId, dataSource, version, 0, null))
                logMessage("delete old data source($dataSource): $file")
            } else {
                logMessage("delete old data source($dataSource): $existingConfig")
                deleteConfigFile(dataSource, file)
            }
        }
    }

    /**
     * Strips "TCG_Nearx_" for files and folders or databasePrefix for databases, then splits on
     * "@". "TCG_Nearx_abc@12" gives ("abc", 12), and a non-numeric version becomes 0.
     */
    private fun parseConfigFile(dataSource: Int, file: File): Pair<String, Int> {
        val configName = file.name.substring(
            when (dataSource) {
                2, 3 -> "TCG_Nearx_"
                else -> databasePrefix
            }.length
        )
        val configDetail = configName.split("@")
        val configId = configDetail.first()
        val version = configDetail.last().toIntOrNull() ?: 0

        return configId to version
    }

    private fun deleteConfigFile(dataSource: Int, file: File) {
        if (dataSource == 1) {
            // Databases are removed by name through the context; other sources go through
            // File.delete.
            context.deleteDatabase(file.name)
        } else {
            file.delete()
        }
    }

    /**
     * Children are deleted first so each directory is empty when its own delete runs.
     */
    private fun deleteFileTree(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                deleteFileTree(it)
            }
        }
        file.delete()
    }

    companion object {
        private val configNameRegex = "^TCG_Nearx_[A-Za-z0-9_-]+@\\d+$".toRegex()
    }

    override fun resolvePath(configId: String, configVersion: Int, dataSource: Int, endfix: String): String {

        // Example: configId "abc", version 5 gives "abc@5".
        val completeName = "$configId@$configVersion"
        // 数据源类型：1 为数据库，2 为文件，3 为文件夹，其余为临时文件
        return when (dataSource) {
            // Sources 2, 3 and temp paths read conditionDires, so they need compatibleOldConfigs
            // to have run first. Temp names carry a random UUID, so each call yields a new path.
            1 -> context.getDatabasePath("$databasePrefix$completeName").absolutePath
            2 -> "${getFileConfigDirValue()}${File.separator}TCG_Nearx_$completeName"
            3 -> "${getFileConfigDirValue()}${File.separator}${File.separator}TCG_Nearx_$completeName"
            else -> "${getTempDir()}${File.separator}TCG_Nearx_${completeName}_${UUID.randomUUID()}_$endfix"
        }
    }

    fun setConfigMode(mode: Int) {
        configMode = mode
    }

    /**
     * Removes every cached version of configId from the given source, then forgets its stored
     * current and max versions. The file branch searches the folder that contains configFile.
     */
    fun clearOldData(configId: String, dataSource: Int, configFile: File) {
        if (dataSource == 1) {
            context.databaseList().filter { it.matches("^$databasePrefix$configId@\\d+$".toRegex()) }.forEach {
                context.deleteDatabase(it)
                logMessage("delete old data source($dataSource): $it")
            }
        } else {
            configFile.parentFile
                ?.listFiles { _, name -> name.matches("^TCG_Nearx_$configId@\\d+$".toRegex()) }
                ?.forEach {
                    it.delete()
                    logMessage("delete old data source($dataSource): $it")
                }
        }
        prefsStore.removeKey(configId)
        prefsStore.removeKey("max_$configId")
    }

    fun isCached(configId: String, version: Int): Boolean {
        // Keyed "<configId>_<version>", e.g. "abc_5", matching markCached.
        return prefsStore.getBoolean2("${configId}_$version", false)
    }

    fun getSharePreferenceKey(): String {
        return sharePreferenceKey
    }


    /**
     * 更新产品的版本号
     */
    fun updateProductVersion(version: Int) {
        prefsStore.putInt2("ProductVersion", version)
        logMessage("update product version. {ProductVersion -> $version}", "DataSource")
    }

    fun getConfigVersion(): ConfigVersion? {
        return configVersion
    }

    fun markCached(configId: String, version: Int) {
        prefsStore.putBoolean2("${configId}_$version", true)
    }

    /**
     * The current version is stored under the bare configId and the max under "max_<configId>".
     * Readers default to Int.MIN_VALUE when nothing is stored.
     */
    fun putConfigVersion(configId: String, version: Int) {
        prefsStore.putInt2(configId, version)
    }

    fun putMaxVersion(configId: String, version: Int) {
        prefsStore.putInt2("max_$configId", version)
    }

    /**
     * In memory only, so the check runs once per instance.
     */
    private var compatChecked = false

    /**
     * 兼容新旧目录
     * 返回是否切换到兼容目录（重复调用时返回 true）
     */
    fun compatibleOldConfigs(): Boolean {

        if (!compatChecked) {
            compatChecked = true
            // Reading the condition dirs creates them, but their "files" subfolders are only
            // checked, never created here.
            val fileConfigDir = File(getConditionDirValue().toString() + File.separator + "files")
            conditionDires = getConditionDirValue()

            val compatConfigDir = File(getCompatConditionDirValue().toString() + File.separator + "files")
            // The switch happens only when the current files folder is missing and the compat one
            // exists.
            if (!fileConfigDir.exists() || collectConfigs(fileConfigDir) == null) {
                if (compatConfigDir.exists()) {
                    conditionDires = getCompatConditionDirValue()
                }
                if (compatConfigDir.exists() && collectConfigs(compatConfigDir) != null) {
                    DebugLogger.log("DirConfig", "ready to use compatible config and direction !")

                    // configId changes first because databasePrefix and sharePreferenceKey embed
                    // it. The prefs store is rebuilt so later reads and writes use the compat key.
                    configId = compatConfigId
                    conditionDires = getCompatConditionDirValue()
                    databasePrefix = "TCG_Nearx_${configDirName}_${configId}_"
                    sharePreferenceKey = "TCG@Nearx_${configDirName.sanitize()}_$configId"
                    prefsStore = ConfigPrefs(context, sharePreferenceKey)
                    return true
                }
            }
            conditionDires = getConditionDirValue()
            return false
        }
        logMessage("needCompatibles needn't do it again !")
        return true

    }

    /**
     * Int.MIN_VALUE by default signals that no version was stored.
     */
    fun getVersionOf(configId: String, default: Int = Int.MIN_VALUE): Int {
        return prefsStore.getInt2(configId, default)
    }

    fun getProductId(): String {
        return productId
    }

    fun getMaxVersion(configId: String, default: Int = Int.MIN_VALUE): Int {
        return prefsStore.getInt2("max_${configId}", default)
    }

    fun isDebug(): Boolean {
        return debugEnabled
    }

    fun getProductVersion(): Int {
        return prefsStore.getInt2("ProductVersion", 0)
    }

    fun getConditionDimen(): Int {
        return prefsStore.getInt2("ConditionsDimen", 0)
    }

    fun getConfigMode(): Int {
        return configMode
    }

    /**
     * Needs conditionDires already set, and it deletes superseded versions as a side effect.
     */
    fun getConfigs(): List<ConfigData> {
        return collectConfigs(getFileConfigDirValue())
    }

    /**
     * The network an update that failed waits for: 1 Wi-Fi, 0 any, -1 none pending.
     */
    fun setPendingNetworkType(type: Int) {
        prefsStore.putInt2("PendingNetworkType", type)
    }

    fun getPendingNetworkType(): Int = prefsStore.getInt2("PendingNetworkType", -1)

    /**
     * Any stored type other than -1 counts as pending, including 0 (any network).
     */
    fun hasPendingRetry(): Boolean = getPendingNetworkType() != -1

    /** Prefs are written with apply(), so there is nothing left to flush. */
    fun commitChanges() {}

    /**
     * 清除非当前app条件下的配置数据
     */
    fun clearOtherConditions() {
        // After a compat switch configId is the compat id, so that directory is the one kept. With
        // configId "TCG_Nearx2.0", a sibling "TCG_Nearx1.0" is deleted recursively.
        val listFiles = getConfigDirValue().listFiles()
        val containsFileDir = mutableListOf<File>()
        listFiles.forEach { file ->
            if (file.name.startsWith("TCG_Nearx") && file.name != configId) {
                containsFileDir.add(file)
            }
        }

        containsFileDir.forEach {
            logMessage("delete other conditions file source: $it")
            deleteFileTree(it)
        }

        // Matches databases of this configDirName whose prefix belongs to another condition id.
        context.databaseList()
            .filter { it.matches("TCG_Nearx_${configDirName}_\\S+@\\d+$".toRegex()) &&
                    !it.matches("^$databasePrefix\\S+@\\d+$".toRegex()) }
            .forEach {
                logMessage("delete other conditions data source: $it")
                context.deleteDatabase(it)
            }

        // Each stale store is first cleared through ConfigPrefs by its name without ".xml", then
        // its file is deleted.
        prefsStore.getCacheDir()
            ?.listFiles { file, name ->
                isOwnSharePreference(file, name)
            }
            ?.forEach {

                logMessage("delete other conditions sharedPreference: $it")
                prefsStore.clearPrefs(context, it.nameWithoutExtension)
                it.delete()
            }
    }

    /**
     * 是否为非当前app条件
     */
    private fun isOwnSharePreference(file: File, name: String): Boolean {
        return name.startsWith("TCG@Nearx_${configDirName.sanitize()}_") && name != "$sharePreferenceKey.xml"
    }
}
