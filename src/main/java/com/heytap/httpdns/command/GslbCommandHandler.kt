/*
 * Applies server-sent GSLB commands that arrive in a response header, and builds the request
 * headers that report which command versions this device has applied. handleGslbHeader splits the
 * header on ";" and lets only one task per host run at a time. It hands the work to the I/O
 * executor, where processCommands parses each "cmd,version,args..." entry and sorts the entries by
 * version. The sorted entries are fed to a DnsCommandQueue seeded with the stored host and global
 * versions. Global commands run first, under a lock, and host commands run after. A version is
 * saved to SharedPreferences only after its command succeeds, and buildHeaders sends the saved
 * pair back on the next request.
 */
package com.heytap.httpdns.command

import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.dns.DnsType
import com.heytap.common.util.DateUtils
import com.heytap.common.util.orDefault
import com.heytap.common.util.orZero
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.env.DeviceResource
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/**
 * Description: gslb指令处理类
 */
class GslbCommandHandler(private val httpDnsCore: HttpDnsCore) {

    private val deviceResource: DeviceResource = httpDnsCore.deviceResource

    private val logger: Logger = deviceResource.logger
    private val executor: ExecutorService = deviceResource.ioExecutor
    /**
     * Maps each host to the header value being processed; a key present means a task for that host
     * is queued or running.
     */
    private val runningCommands: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    private val preferences: SharedPreferences = deviceResource.sharedPreferences
    /**
     * Serializes global commands, which can arrive for several hosts at once; host commands do not
     * take this lock.
     */
    private val lock = Any()

    /**
     * Only command 5 is acted on here. When resetDnList returns false, the global version is not
     * saved, so buildHeaders keeps reporting the old one.
     */
    private fun executeGlobalCommand(host: String, commandInfo: CommandInfo) {
        logger.debug(TAG, "execute Global Command:" + describeCommand(commandInfo.cmd) + " info:" + commandInfo)
        synchronized(lock) {
            when (commandInfo.cmd) {
                CMD_RESET_DN_LIST_5 -> {
                    val flag = httpDnsCore.resetDnList(true, true)
                    if (flag) {
                        preferences.saveGlobalVersion(commandInfo.version)
                    }
                }
            }
        }
    }

    private fun processCommands(url: URL?, gslbHeaders: List<String>) {
        val host = url?.host ?: ""

        // The queue gets the inverse of the host's force-local-DNS flag as its last argument.
        val forceLocalDns = preferences.getBoolean(KEY_HOST_FORCE_LOCAL_DNS_PREFIX + host, false)
        logger.debug(TAG, "origin commands is $gslbHeaders")
        logger.debug(TAG, "forceLocalDns status: "+forceLocalDns+", hostVersion:"+getHostVersion(host)+", global version:"+getGlobalVersion())
        val commandQueue = DnsCommandQueue(getHostVersion(host),
                getGlobalVersion(), host, !forceLocalDns)
        val headerVersions: List<CommandInfo> = gslbHeaders.map { header: String ->
            val infoArr = header.split(Regex(",")).dropLastWhile { it.isEmpty() }
            var commandInfo: CommandInfo? = null
            if (infoArr.size > 1) {
                val cmd = infoArr[0].toInt()
                val version = infoArr[1].toLong()
                val list = infoArr
                        .toMutableList()
                        .also {
                            it.removeAt(0)
                            it.removeAt(0)
                        }
                commandInfo = CommandInfo(cmd, version, list)
            }
            commandInfo
        }.mapNotNull { it }
        // Sorted by ascending version; sortedWith is stable, so equal versions keep their header
        // order.
        val sortedList = headerVersions.sortedWith(
                CommandVersionComparator())
                for (info in sortedList) {
                    commandQueue.apply(info)
                }

        // 执行全局指令
        val extraCommands = commandQueue.getExtraCommands()
        logger.debug(TAG, "available global commands is $extraCommands")
        // Global commands run before host commands for the same header.
        for (extraCommand in extraCommands) {
            executeGlobalCommand(host, extraCommand)
        }

        // 执行域名指令  并记录版本号
        val commands = commandQueue.getCommands()
        logger.debug(TAG, "available host commands is $commands")
        for (commandInfo in commands) {
            executeHostCommand(host, commandInfo)
        }
    }

    private fun executeHostCommand(host: String, commandInfo: CommandInfo) {
        // A host outside the white list runs no command and saves no version.
        if (!httpDnsCore.isInWhiteList(host)) {
            logger.debug(TAG, "ignore host cmd by not in the white list")
            return
        }
        logger.debug(TAG, "will execute host cmd:" + describeCommand(commandInfo.cmd) + " info:" + commandInfo)
        // Each branch returns early when the core call fails, and unknown codes return too. Either
        // way the host version stays unchanged.
        when (commandInfo.cmd) {
            CMD_RESET_IP_LIST_3 -> {
                val ipSet = httpDnsCore.resetIpList(host, true)
                if (!ipSet) {
                    return
                }
            }
            CMD_DIRECT_DN_UNIT_SET_4 -> {
                val args = commandInfo.args
                // At least CMD_ARGS_SIZE (3) args are required, though only the first is passed
                // on. The expiry is now + 3600000 ms, one hour ahead.
                if (args?.size.orZero() < CMD_ARGS_SIZE) {
                    return
                }
                val direct = httpDnsCore.directDnUnitSet(host, commandInfo.args!![0].orDefault(),
                        DateUtils.currentTimeMillis() + 3600000L, DnsType.TYPE_HTTP.value.toString(), true)
                if (!direct) {
                    return
                }
            }
            CMD_RESET_DN_UNIT_SET_1 -> {
                val dnUnitSet = httpDnsCore.resetDnUnitSet(host, true)
                if (!dnUnitSet) {
                    return
                }
            }
            // Commands 2 and 6 set and clear the per-host flag that processCommands and
            // buildHeaders read.
            CMD_FORCE_LOCAL_DNS_2 -> preferences.edit()
                    .putBoolean(KEY_HOST_FORCE_LOCAL_DNS_PREFIX + host, true)
                    .apply()
            CMD_RESUME_HTTP_DNS_6 -> preferences.edit()
                    .putBoolean(KEY_HOST_FORCE_LOCAL_DNS_PREFIX + host, false)
                    .apply()
            else -> return
        }
        // Reached only after a handled command succeeded.
        preferences.saveHostVersion(host, commandInfo.version)
    }

     fun getGlobalVersion(): Long {
        // Returns 0 until a global command has been saved.
        return preferences.getLong(KEY_COMMAND_VERSION_GLOBAL, 0)
    }

    fun getHostVersion(host: String): Long {
        val key = KEY_COMMAND_VERSION_PREFIX_HOST + host
        return preferences.getLong(key, 0)
    }

    /**
     * TAP-GSLB ends up as "hostVersion,globalVersion", for example "12,4". LOCAL-DNS: 1 is added
     * only while the host's force-local-DNS flag is set.
     */
    fun buildHeaders(host: String): Map<String, String> {
        val headers: MutableMap<String, String> = LinkedHashMap()
        val key = HEADER_TAP_GSLB
        headers[key] = VALUE_TAP_GSLB
        headers[HEADER_TAP_GSLB] = getHostVersion(host).toString() + COMMA + getGlobalVersion()
        val forceLocalDns = preferences.getBoolean(KEY_HOST_FORCE_LOCAL_DNS_PREFIX + host, false)
        if (forceLocalDns) {
            headers[HEADER_LOCAL_DNS] = "1"
        }
        return headers
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    fun SharedPreferences.saveGlobalVersion(version: Long) {
        edit()
                .putLong(KEY_COMMAND_VERSION_GLOBAL, version)
                .apply()
    }

    fun SharedPreferences.saveHostVersion(host: String, version: Long) {
        edit()
                .putLong(KEY_COMMAND_VERSION_PREFIX_HOST + host, version)
                .apply()
    }


    fun handleGslbHeader(originUrl: String?, headerValue: String) {
        if (originUrl.isNullOrEmpty()) {
            return
        }
        val url = when {
            originUrl.startsWith("https://") -> URL(originUrl)
            originUrl.startsWith("http://") -> URL(originUrl)
            else -> URL("https://" + originUrl)
        }
        val host = url.host ?: ""
        val headerValues = headerValue.split(";")
        if (headerValues.isNullOrEmpty() || host.isNullOrEmpty()) {
            logger.debug(TAG, "gslb headerValue or host is null or empty ")
            return
        }

        // 同一域名同时只有一个命令在执行
        if (runningCommands.containsKey(host)) {
            // Quick check on the calling thread; the atomic claim happens in putIfAbsent inside
            // the task.
            val command = runningCommands[host]
            logger.debug(TAG, "$host gslb cmd:$command is running")
            return
        }
        executor.execute {
            // 另一个线程可能已在处理该域名的指令
            val origin = runningCommands.putIfAbsent(host, headerValue)

            // A null result means this task claimed the host. Otherwise another task owns it, and
            // this header is dropped without being processed.
            if (origin.isNullOrEmpty()) {
                // The host is unmarked even when a malformed header makes processCommands throw.
                try {
                    processCommands(url, headerValues)
                } finally {
                    // Runs even when parsing throws, so a bad header cannot block later commands
                    // for the host.
                    runningCommands.remove(host)
                }
            }
        }
    }

    /**
     * Orders commands by ascending version, so lower versions are applied first.
     */
    internal class CommandVersionComparator : Comparator<CommandInfo> {
        /*
         * 返回值为正时，后面参数的版本就比较小
         * */
        override fun compare(o1: CommandInfo, o2: CommandInfo): Int {
            return o1.version.compareTo(o2.version)
        }
    }

    companion object {
        private const val TAG = "Glsb Command Handler"
        private const val HEADER_TAP_GSLB = "TAP-GSLB"
        private const val VALUE_TAP_GSLB = ""
        private const val HEADER_LOCAL_DNS = "LOCAL-DNS"
        private const val COMMA = ","
        /**
         * Minimum argument count for command 4.
         */
        private const val CMD_ARGS_SIZE = 3

        /**
         * Command codes as sent by the server in the first field of each header entry.
         */
        private const val CMD_RESET_DN_UNIT_SET_1 = 1
        private const val CMD_FORCE_LOCAL_DNS_2 = 2
        private const val CMD_RESET_IP_LIST_3 = 3
        private const val CMD_DIRECT_DN_UNIT_SET_4 = 4
        private const val CMD_RESET_DN_LIST_5 = 5
        private const val CMD_RESUME_HTTP_DNS_6 = 6

        //key是每个域名的key，value是版本号
        private val KEY_COMMAND_VERSION_PREFIX_HOST: String = "gslb_cmd_ver_host_"

        //key是全局指令的key，value是版本号,
        // 无论不同域名，收取的需要执行的全局指令版本号都是这一个指令
        private val KEY_COMMAND_VERSION_GLOBAL: String = "gslb_cmd_ver_global"

        private val KEY_COMMAND_EXEC_TIME_GLOBAL: String = "gslb_cmd_ver_global_exec_time"

        /**
         * Expose the preference key names so other code can find or clear the stored versions.
         */
        fun getGlobalVersionKey() = KEY_COMMAND_VERSION_GLOBAL


        fun getHostKeyPrefix() = KEY_COMMAND_VERSION_PREFIX_HOST

        /**
         * Turns a command code into a readable name for log lines; unknown codes print as the
         * number.
         */
        private fun describeCommand(cmd: Int): String =
                when (cmd) {
                    CMD_FORCE_LOCAL_DNS_2 -> "CMD_FORCE_LOCAL_DNS_2"
                    CMD_RESET_DN_LIST_5 -> "CMD_RESET_DN_LIST_5"
                    CMD_RESET_DN_UNIT_SET_1 -> "CMD_RESET_DN_UNIT_SET_1"
                    CMD_DIRECT_DN_UNIT_SET_4 -> "CMD_DIRECT_DN_UNIT_SET_4"
                    CMD_RESET_IP_LIST_3 -> "CMD_RESET_IP_LIST_3"
                    CMD_RESUME_HTTP_DNS_6 -> "CMD_RESUME_HTTP_DNS_6"
                    else -> cmd.toString()
                }

        /**
         * Followed by the host name to form the key for each host's force-local-DNS flag.
         */
        private const val KEY_HOST_FORCE_LOCAL_DNS_PREFIX = "gslb_force_local_dns_"
    }
}
