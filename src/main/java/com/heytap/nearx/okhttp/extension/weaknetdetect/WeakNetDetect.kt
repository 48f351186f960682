/*
 * Collects one call's network metrics from OkHttp event callbacks and hands them to the
 * weak-network detector when the call ends or fails. Connection events (connectStart,
 * connectSocketEnd, raceTcpResult, connectEnd, connectFailed) set the DNS and connect flags and
 * the connect cost. Response events parse the QUIC report for rtt and loss rate when the protocol
 * is HTTP/3. All callbacks share plain mutable fields, so the values sent depend on the events
 * arriving in the call's order. newSteam marks the connection as reused until connectStart clears
 * that mark.
 */
package com.heytap.nearx.okhttp.extension.weaknetdetect

import android.os.SystemClock
import com.heytap.nearx.track.adapter.TrackAdapter
import com.heytap.nearx.okhttp.extension.track.detail
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.Protocol
import com.heytap.nearx.okhttp3.internal.connection.RealConnection
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * 收集单次请求的网络指标（dns、连接、耗时、rtt、丢包率），并上报给弱网检测
 */
internal class WeakNetDetect(statHelper: HttpStatHelper) {
    /**
     * The thread id is taken once, from the thread that built the instance, not from the thread
     * that logs.
     */
    private val TAG = "WeakNetDetect ${Thread.currentThread().id}"
    private val logger = statHelper.logger
    /**
     * First read in init through proxyTrack, so the adapter is created as soon as the instance is
     * built.
     */
    private val trackAdapter by lazy {
        TrackAdapter.create(statHelper.context, statHelper.statisticSdkCaller, logger)
    }

    /**
     * Copied from the request in newSteam; when true, an HTTP/3 connect cost is reported as 0.
     */
    private var isZeroRtt: Boolean = false

    private var connectSuccess: Boolean = false
    private var callSuccess: Boolean = false
    private var dnsSuccess: Boolean = false
    /**
     * Milliseconds, set in connectEnd or connectFailed; later zeroed by callEnd for reused
     * connections and by calQuicInfo for resumed QUIC sessions.
     */
    private var connectCostTime: Long = 0L
    private var socketCostTime: Long = 0L
    private var connectFailReason: String = ""

    /**
     * Uptime of the first connectStart; 0 means no connect has started yet.
     */
    private var connStartTime: Long = 0L

    private var rtt: Int = 0
    /**
     * rtt 0 and lossRate 0.0 are what gets sent unless a QUIC report was parsed.
     */
    private var lossRate: Double = 0.0

    private var isReuse: Boolean = true
    private var protocolStr: String = ""

    init {
        WeakNetSendUtil.proxyTrack(trackAdapter, logger)
    }

    /**
     * Acts only for a RealConnection whose recorded protocol string equals HTTP_3's, and only when
     * the report starts with "##". The rest is split on ';' and the fields at positions 0, 4, 6
     * and 12 are read as integers. Fewer than 13 fields or a non-numeric field makes this throw.
     */
    private fun calQuicInfo(call: Call, conn: com.heytap.nearx.okhttp3.Connection) {
        logger.d(TAG, "calQuicInfo ${call.request().url()}")
        val isHttp3 = protocolStr == Protocol.HTTP_3.toString()
        if (conn is RealConnection && isHttp3) {
            val quicInfo = conn.getQuicReportInfo()
            if (quicInfo.startsWith("##")) {
                val quicReportParts =
                    quicInfo.substring(2).split(';')

                val sRtt = quicReportParts[0].toInt()
                val lostBytes = quicReportParts[4].toInt()
                val sentBytes = quicReportParts[6].toInt()
                val isResumed = quicReportParts[12].toInt() == 1
                rtt = sRtt
                // 握手是否为0rtt/1rtt  暂时统一设置为 0
                if (isResumed) connectCostTime = 0L
                // Example: 50 lost of 1000 sent gives 0.05; with 0 bytes sent the rate is -1.0
                // instead of a division by zero.
                lossRate = if (sentBytes > 0) {
                    logger.d(TAG, "lost_bytes: $lostBytes, sent_bytes: $sentBytes")
                    lostBytes.toDouble() / sentBytes
                } else -1.0

                logger.d(TAG, "s_rtt: $rtt, lossRate: $lossRate")
            }
        }
    }

    private fun sendToWeakNetDetect() {
        WeakNetSendUtil.send(
            callSuccess,
            dnsSuccess,
            connectSuccess,
            connectFailReason,
            connectCostTime,
            lossRate,
            rtt,
            logger
        )
    }


    /**
     * If no connectStart followed newSteam, the call ran on a pooled connection, so DNS and
     * connect count as successful with zero cost.
     */
    fun callEnd(call: Call) {
        logger.d(TAG, "callEnd ${call.request().url()}")
        callSuccess = true
        if (isReuse) {
            dnsSuccess = true
            connectSuccess = true
            connectCostTime = 0
        }
        sendToWeakNetDetect()
    }

    fun callFailed(call: Call, ioe: Throwable) {
        logger.d(TAG, "callFailed ${call.request().url()} ex ${detail(ioe)}")
        callSuccess = false
        // The reason is the exception's fully qualified class name, for example
        // java.net.SocketTimeoutException.
        connectFailReason = ioe::class.java.name
        sendToWeakNetDetect()
    }


    fun connectEnd(call: Call, protocol: Protocol?) {
        logger.d(TAG, "connectEnd ${call.request().url()}")
        connectSuccess = true
        // A null protocol becomes the string "null", which sends the cost down the socket branch.
        protocolStr = protocol.toString()
        // HTTP/3 has no TCP socket step, so its cost runs from connStartTime to now (1000 to 1250
        // gives 250). Other protocols reuse socketCostTime.
        connectCostTime = if (protocolStr == Protocol.HTTP_3.toString()) {
            if (isZeroRtt) 0L else SystemClock.uptimeMillis() - connStartTime?.let {
                it
            }!!
        } else socketCostTime
    }

    fun connectFailed(call: Call, ioe: IOException, protocol: Protocol?) {
        logger.d(TAG, "connectFailed ${call.request().url()} ex ${detail(ioe)}")
        connectSuccess = false
        // Keeps the protocol already recorded when none is given.
        protocolStr = protocol?.toString() ?: protocolStr
        connectCostTime = if (protocolStr == Protocol.HTTP_3.toString()) {
            if (isZeroRtt) 0L else SystemClock.uptimeMillis() - connStartTime?.let {
                it
            }!!
        } else socketCostTime
    }

    fun connectSocketEnd(call: Call) {
        logger.d(TAG, "connectSocketEnd ${call.request().url()}")
        // Measured from the first connectStart, so it includes any earlier attempts.
        socketCostTime = SystemClock.uptimeMillis() - connStartTime
    }

    fun connectStart(call: Call, inetSocketAddress: InetSocketAddress) {
        logger.d(TAG, "connectStart ${call.request().url()}")
        // Keeps the earliest start across repeated connect attempts.
        connStartTime = if (connStartTime == 0L) {
            SystemClock.uptimeMillis()
        } else {
            connStartTime
        }
        isReuse = false
        // 这个方法可以复用，但是有没有执行不太确定
        dnsSuccess = inetSocketAddress.address.hostAddress != null
    }

    fun connectionAcquired(call: Call, connection: com.heytap.nearx.okhttp3.Connection) {
        logger.d(TAG, "connectionAcquired ${call.request().url()}")
        // Lets calQuicInfo recognise HTTP/3 on a pooled connection that never reaches connectEnd.
        protocolStr = connection.protocol().toString()
    }

    fun dnsEnd(call: Call, inetAddressList: List<InetAddress>) {
        logger.d(TAG, "dnsEnd ${call.request().url()}")
        dnsSuccess = inetAddressList.isNotEmpty()
    }

    fun newSteam(call: Call) {
        logger.d(TAG, "newSteam:${call.request().url()}, is0Rtt:${call.request().isZeroRtt()}")
        // Reset for every stream; connectStart sets it back to false when a new connection is
        // actually opened.
        isReuse = true
        isZeroRtt = call.request().isZeroRtt()
    }

    fun raceTcpResult(call: Call, success: Boolean, socketCostTime: Long) {
        logger.d(TAG, "raceTcpResult ${call.request().url()}， success：$success")
        // Only a winning race sets the cost. A later connectSocketEnd still overwrites it.
        if (success) this.socketCostTime = socketCostTime
    }

    /**
     * Both response events parse the report, so values from the body end replace those from the
     * headers end.
     */
    fun responseBodyEnd(call: Call, conn: com.heytap.nearx.okhttp3.Connection) {
        logger.d(TAG, "responseBodyEnd ${call.request().url()}")
        calQuicInfo(call, conn)
    }

    fun responseHeadersEnd(call: Call, conn: com.heytap.nearx.okhttp3.Connection) {
        logger.d(TAG, "responseHeadersEnd ${call.request().url()}")
        calQuicInfo(call, conn)
    }
}
