/*
 * Wraps one native QUIC stream handle as an HTTP/3 stream. Response headers come from takeHeaders,
 * the request body goes out through FramingSink, and the response body comes in through
 * FramingSource. Every native call except the reset in cancel gets the stream handle plus the
 * constructor's read or write limit in milliseconds. At each of those calls, the five caught QUIC
 * exception types are rethrown as ConnectionShutdownException, StreamResetException or
 * QuicTimeoutRetryException, so callers see the http2-layer error types. The sink and the source
 * each own a direct ByteBuffer, which is where bytes are staged between okio buffers and the
 * native calls.
 */
package com.heytap.nearx.okhttp3.internal.http3

import com.heytap.nearx.net.quic.QuicConnectionShutdownException
import com.heytap.nearx.net.quic.QuicHelper
import com.heytap.nearx.net.quic.QuicProtocolException
import com.heytap.nearx.net.quic.QuicSocketException
import com.heytap.nearx.net.quic.QuicSocketTimeoutException
import com.heytap.nearx.net.quic.QuicStreamResetException
import com.heytap.nearx.net.quic.RustObject
import com.heytap.nearx.okhttp3.internal.http2.ConnectionShutdownException
import com.heytap.nearx.okhttp3.internal.http2.ErrorCode
import com.heytap.nearx.okhttp3.internal.http2.StreamResetException
import okio.AsyncTimeout
import okio.Sink
import okio.Source
import okio.Timeout
import java.io.IOException
import java.nio.ByteBuffer

/**
 * When outFinished is true, the sink ignores write, flush and close, so it sends neither body
 * bytes nor an end-of-stream marker.
 */
class Http3Stream constructor(private val connection: Http3Connection, @RustObject private val stream: Long, private val outFinished: Boolean, private val readTimeoutMillis: Int, private val writeTimeoutMillis: Int) {

    private val source = FramingSource()

    private val sink = FramingSink()

    /**
     * These are returned by sink().timeout() and source().timeout(). The native calls use
     * readTimeoutMillis and writeTimeoutMillis instead, not these objects.
     */
    private val readTimeout = StreamTimeout()

    private val writeTimeout = StreamTimeout()

    /**
     * Resets the native stream with a fixed code. No local flag changes, so the sink and source
     * keep their closed and finished state.
     */
    fun cancel() {
        QuicHelper.rstStream(stream, 0x100L)
    }

    fun sink(): Sink {
        return sink
    }

    fun source(): Source {
        return source
    }

    /**
     * Blocks in the native header read for up to readTimeoutMillis. A reset is reported as
     * REFUSED_STREAM with no cause attached, while shutdown and the three protocol and socket
     * failures keep the QUIC exception as the cause.
     */
    @Throws(IOException::class)
    fun takeHeaders(): Map<String, String> {
        try {
            return QuicHelper.readResponseHeaders(stream, readTimeoutMillis)
        } catch (e: QuicConnectionShutdownException) {
            throw ConnectionShutdownException().apply {
                initCause(e)
            }
        } catch (e: QuicStreamResetException) {
            throw StreamResetException(ErrorCode.REFUSED_STREAM)
        } catch (e: QuicProtocolException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                initCause(e)
            }
        }catch (e: QuicSocketTimeoutException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                initCause(e)
            }
        } catch (e: QuicSocketException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                initCause(e)
            }
        }
    }

    /**
     * Sends body bytes in chunks no larger than the 8 KiB buffer, with one native send per chunk.
     * The end-of-stream flag is sent only from close.
     */
    inner class FramingSink : Sink {
        private var closed = false
        var finished: Boolean = outFinished

        /** Direct buffer handed to the native QUIC stream. */
        private val writeBuffer = ByteBuffer.allocateDirect(8 * 1024)

        /**
         * rewind then flip leaves both position and limit at 0, so the buffer starts empty.
         */
        init {
            writeBuffer.rewind().flip()
        }

        /**
         * Sends the bytes from 0 to the limit with the end flag false, then empties the buffer. A
         * reset maps to CANCEL here, not to REFUSED_STREAM as in takeHeaders. When flush calls
         * this after write has already emptied the buffer, it sends zero bytes.
         */
        private fun emit() {
            if (closed) throw IOException("stream closed")
            try {
                QuicHelper.sendRequestBody(stream, writeBuffer, writeBuffer.limit(), false, writeTimeoutMillis)
            } catch (e: QuicConnectionShutdownException) {
                throw ConnectionShutdownException().apply {
                    initCause(e)
                }
            } catch (e: QuicStreamResetException) {
                throw StreamResetException(ErrorCode.CANCEL)
            } catch (e: QuicProtocolException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                    initCause(e)
                }
            }
            catch (e: QuicSocketTimeoutException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                    initCause(e)
                }
            } catch (e: QuicSocketException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                    initCause(e)
                }
            }

            writeBuffer.rewind().flip()
        }

        /**
         * closed is set before the send, so if the final send throws, a later close returns at
         * once and does not try again.
         */
        override fun close() {
            if (finished || closed) {
                return
            } else {
                closed = true
                // Empties the buffer so the final send carries no data, only the end-of-stream
                // flag.
                writeBuffer.rewind().flip()
                try {
                    QuicHelper.sendRequestBody(stream, writeBuffer, writeBuffer.limit(), true, writeTimeoutMillis)
                } catch (e: QuicConnectionShutdownException) {
                    throw ConnectionShutdownException().apply {
                        initCause(e)
                    }
                } catch (e: QuicStreamResetException) {
                    throw StreamResetException(ErrorCode.CANCEL)
                } catch (e: QuicProtocolException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                        initCause(e)
                    }
                }
                catch (e: QuicSocketTimeoutException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                        initCause(e)
                    }
                } catch (e: QuicSocketException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                        initCause(e)
                    }
                }
            }
        }

        override fun flush() {
            if (finished) return
            emit()
        }

        override fun timeout(): Timeout {
            return writeTimeout
        }

        /**
         * Each pass refills the buffer from source, up to 8192 bytes, and sends it. For example,
         * with exactly 20000 bytes buffered and byteCount 20000, it sends 8192, 8192, then 3616.
         * The loop stops early when source returns nothing.
         */
        override fun write(source: okio.Buffer, byteCount: Long) {
            if (finished) return
            var count = byteCount
            while (count > 0L) {
                writeBuffer.clear()
                val read = source.read(writeBuffer)
                // flip sets the limit to the number of bytes just copied and the position to 0,
                // which is the range emit sends.
                writeBuffer.flip().rewind()
                if (read <= 0) break
                emit()
                count -= read.toLong()
            }
        }
    }

    /**
     * timedOut is empty, so an expiring watchdog leaves the native stream alone.
     * newTimeoutException only wraps the cause in a plain IOException.
     */
    inner class StreamTimeout : AsyncTimeout() {

        public override fun newTimeoutException(cause: IOException?): IOException {
            return IOException(cause)
        }

        public override fun timedOut() {
        }

    }

    /**
     * Reads the response body through a 256 KiB direct buffer, which may still hold bytes left
     * over from an earlier native read.
     */
    inner class FramingSource : Source {
        private var closed: Boolean = false
        var finished: Boolean = false

        private val readBuffer = ByteBuffer.allocateDirect(256 * 1024)

        init {
            // With the limit at 0 the buffer has nothing remaining, so the first read goes
            // straight to the native call.
            readBuffer.limit(0)
        }

        /**
         * From here on, read throws before it looks at the buffer.
         */
        override fun close() {
            closed = true
            readBuffer.clear()
        }

        /**
         * Returns at most byteCount bytes and makes at most one native read per call. Bytes from a
         * native read beyond byteCount stay in the buffer for the next call. When the end arrives
         * mid-call, the bytes already read are returned and the next call returns -1.
         */
        override fun read(sink: okio.Buffer, byteCount: Long): Long {
            if (closed) throw IOException("stream closed")
            if (finished) return -1L

            var totalBytesRead = 0L

            while (totalBytesRead < byteCount) {
                if (readBuffer.hasRemaining()) {
                    // Copies min(byteCount - totalBytesRead, remaining) bytes by narrowing the
                    // limit, because the ByteBuffer write consumes up to the limit, then restores
                    // the limit. For example, with 100 bytes buffered and byteCount 30, it copies
                    // 30 and keeps 70 for the next call.
                    val end = readBuffer.limit()
                    val count = minOf(byteCount - totalBytesRead, readBuffer.remaining().toLong()).toInt()
                    readBuffer.limit(readBuffer.position() + count)
                    sink.write(readBuffer)
                    readBuffer.limit(end)
                    totalBytesRead += count
                    continue
                }
                // Returns what was already copied instead of blocking in another native read.
                if (totalBytesRead > 0L) break
                // clear gives the native read the full capacity, starting at position 0.
                readBuffer.clear()

                try {
                    // A return of 0 leaves the buffer empty, and the loop makes another native
                    // read.
                    val bytesRead = QuicHelper.readResponseBody(stream, readBuffer, readTimeoutMillis)
                    if (bytesRead != -1) {
                        // Limits to the native byte count and resets position to 0, so only the
                        // fresh bytes are copied out.
                        readBuffer.limit(bytesRead).rewind()
                    } else {
                        // This is reached only when nothing was copied in this call, because the
                        // break above runs first otherwise. So this call returns 0, and later
                        // calls return -1 through finished.
                        readBuffer.limit(0)
                        finished = true

                        break
                    }
                } catch (e: QuicConnectionShutdownException) {
                    throw ConnectionShutdownException().apply {
                        initCause(e)
                    }
                } catch (e: QuicStreamResetException) {
                    throw StreamResetException(ErrorCode.CANCEL)
                } catch (e: QuicProtocolException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                        initCause(e)
                    }
                }
                catch (e: QuicSocketTimeoutException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                        initCause(e)
                    }
                } catch (e: QuicSocketException) {
                    throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                        initCause(e)
                    }
                }
            }

            return totalBytesRead
        }

        override fun timeout(): Timeout {
            return readTimeout
        }
    }
}
