/*
 * Wraps a native QUIC connection handle from QuicHelper as an HTTP/3 connection. connect turns the
 * route into a host:port string and a server name, then opens the connection with the request's
 * zero-RTT setting. It stores that setting and the stream limit, and newStream then opens
 * Http3Streams on the handle. Both methods turn QuicHelper exceptions into okhttp ones. Shutdown
 * and stream reset keep their meaning, while socket timeout, protocol and socket errors all become
 * QuicTimeoutRetryException with QUIC_TIMEOUT. The synchronized methods share the instance's
 * monitor; newStream and connect are not synchronized.
 */
package com.heytap.nearx.okhttp3.internal.http3

import com.heytap.common.util.IpAddressUtils
import com.heytap.nearx.net.quic.Destructor
import com.heytap.nearx.net.quic.QuicConnectionShutdownException
import com.heytap.nearx.net.quic.QuicHelper
import com.heytap.nearx.net.quic.QuicProtocolException
import com.heytap.nearx.net.quic.QuicSocketException
import com.heytap.nearx.net.quic.QuicSocketTimeoutException
import com.heytap.nearx.net.quic.QuicStreamResetException
import com.heytap.nearx.net.quic.RustObject
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.Route
import com.heytap.nearx.okhttp3.internal.http2.ConnectionShutdownException
import com.heytap.nearx.okhttp3.internal.http2.ErrorCode
import com.heytap.nearx.okhttp3.internal.http2.StreamResetException
import java.io.IOException

class Http3Connection private constructor(@RustObject private val connection: Long) {

    /**
     * Exposes the native handle as the connection's id.
     */
    val connectId: Long
        get() = connection

    /**
     * Stays 1 unless connect sets the caller's limit.
     */
    private var maxConcurrentStreams: Int = 1
    private var isZeroRttConfig = false

    @Synchronized
    fun cancel() {
    }

    @Synchronized
    fun checkZeroRttEnable(): Boolean {
        return QuicHelper.checkZeroRttEnable(connection)
    }

    @Synchronized
    fun close(immediately: Boolean, errorCode: Long) {
    }

    @Synchronized
    fun destruct() {
        // Runs the ConnectionDestructor for the handle on the calling thread.
        ConnectionDestructor(connection).run()
    }

    @Synchronized
    fun get0RttConfig(): Boolean {
        return isZeroRttConfig
    }

    @Synchronized
    fun getQuicReportInfo(): String {
        return QuicHelper.reportInfo(connection)
    }

    @Synchronized
    fun isHealthy(): Boolean {
        // Healthy means the native layer does not report the connection as closed.
        return !QuicHelper.isConnectionClosed(connection)
    }

    @Synchronized
    fun maxCurrentStreams(): Int {
        return maxConcurrentStreams
    }

    @Throws(IOException::class)
    fun newStream(
        requestHeaders: Map<String, String>, outFinished: Boolean,
        chain: Interceptor.Chain
    ): Http3Stream {
        // The chain's read and write timeouts go to the Http3Stream, while the native open uses
        // the fixed 3000.
        val readTimeoutMillis = chain.readTimeoutMillis()
        val writeTimeoutMillis = chain.writeTimeoutMillis()
        try {
            val newStream =
                QuicHelper.newStream(connection, requestHeaders, outFinished, 3000)

            val http3Stream =
                Http3Stream(this, newStream, outFinished, readTimeoutMillis, writeTimeoutMillis)
            // Ties a StreamDestructor for the native stream to the Http3Stream through Destructor.
            Destructor.register(http3Stream, StreamDestructor(newStream))
            return http3Stream
        } catch (e: QuicConnectionShutdownException) {
            throw ConnectionShutdownException().apply { initCause(e) }
        } catch (e: QuicStreamResetException) {
            // A reset while opening is reported as a refused stream.
            throw StreamResetException(ErrorCode.REFUSED_STREAM)
        } catch (e: QuicSocketTimeoutException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message).apply {
                initCause(e)
            }
        } catch (e: QuicProtocolException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message).apply {
                initCause(e)
            }
        } catch (e: QuicSocketException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message).apply {
                initCause(e)
            }
        }
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun connect(chain: Interceptor.Chain, route: Route, timeout: Int, maxConcurrentStreams: Int): Http3Connection {
            val hostAddress = route.socketAddress().address.hostAddress
            // IPv6 literals are bracketed so the port separator stays unambiguous; e.g. address a
            // with URL port 443 becomes [a]:443, while an IPv4 address a becomes a:443.
            val hostPort = if (IpAddressUtils.isIpv4(hostAddress)) {
                "$hostAddress:${route.address().url().port()}"
            } else {
                "[$hostAddress]:${route.address().url().port()}"
            }
            // The URL host, not the resolved address, is passed as the server name.
            val serverName = route.address().url().host()
            try {
                // The zero-RTT choice comes from the request and is also kept for get0RttConfig.
                val zeroRtt = chain.request().isZeroRtt
                val connection = QuicHelper.connect(hostPort, serverName, timeout, zeroRtt)
                return Http3Connection(connection).apply {
                    isZeroRttConfig = zeroRtt
                    this.maxConcurrentStreams = maxConcurrentStreams
                }
            } catch (e: QuicConnectionShutdownException) {
                throw ConnectionShutdownException().apply { initCause(e) }
            } catch (e: QuicStreamResetException) {
                throw StreamResetException(ErrorCode.REFUSED_STREAM)
            } catch (e: QuicSocketTimeoutException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message).apply {
                    initCause(e)
                }
            } catch (e: QuicProtocolException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message).apply {
                    initCause(e)
                }
            } catch (e: QuicSocketException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message).apply {
                    initCause(e)
                }
            }
        }

    }
}
