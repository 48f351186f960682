/*
 * Carries one HTTP exchange over an Http3Stream for the codec pipeline. writeRequestHeaders opens
 * the stream from the request's headers. The body goes through the stream's sink, and
 * finishRequest closes that sink. readResponseHeaders then builds the response from the stream's
 * header map, and openResponseBody reads the stream's source. The body source reports the stream's
 * completion to StreamAllocation once, on end of input, on close or on a read error.
 */
package com.heytap.nearx.okhttp3.internal.http3

import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.Protocol
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.okhttp3.ResponseBody
import com.heytap.nearx.okhttp3.internal.Internal
import com.heytap.nearx.okhttp3.internal.connection.StreamAllocation
import com.heytap.nearx.okhttp3.internal.http.HttpCodec
import com.heytap.nearx.okhttp3.internal.http.HttpHeaders
import com.heytap.nearx.okhttp3.internal.http.RealResponseBody
import com.heytap.nearx.okhttp3.internal.http2.Http2Codec
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import okio.Buffer
import okio.ForwardingSource
import okio.Okio
import okio.Sink
import okio.Source

internal class Http3Codec(
    private val chain: Interceptor.Chain,
    private val streamAllocation: StreamAllocation,
    private val connection: Http3Connection,
    private val retryCount: Int
) :
    HttpCodec {

    /**
     * Set in writeRequestHeaders; every other method but cancel assumes that has already run.
     */
    private lateinit var stream: Http3Stream

    override fun cancel() {
        // cancel may come before writeRequestHeaders has opened the stream, so it checks first.
        if (::stream.isInitialized) {
            stream.cancel()
        }
    }

    override fun createRequestBody(request: Request, contentLength: Long): Sink {
        return stream.sink()
    }

    @Throws(IOException::class)
    override fun finishRequest() {
        stream.sink().close()
    }

    @Throws(IOException::class)
    override fun flushRequest() {
        stream.sink().flush()
    }

    @Throws(IOException::class)
    override fun openResponseBody(response: Response): ResponseBody {
        val listener = streamAllocation.eventListener
        val call = streamAllocation.call
        // Fires responseBodyStart on the call's event listener before the body source is built.
        listener.responseBodyStart(call)
        val contentType = response.header("Content-Type");
        val contentLength = HttpHeaders.contentLength(response)
        val source = stream.source()
        val streamFinishingSource = StreamFinishingSource(source)
        val body = RealResponseBody(contentType, contentLength, Okio.buffer(streamFinishingSource))
        return body
    }

    @Throws(IOException::class)
    override fun readResponseHeaders(expectContinueValue: Boolean): Response.Builder? {
        val builder = Response.Builder().protocol(Protocol.HTTP_3)
        for (header in stream.takeHeaders()) {
            if (header.key.equals(":status", true)) {
                // The :status pseudo-header becomes the response code; a non-numeric value throws
                // NumberFormatException.
                builder.code(header.value.toInt())
            } else {
                builder.addHeader(header.key, header.value)
            }
        }
        // An interim 100 while expecting Continue returns null, so the caller may send the body
        // before a final response.
        if (expectContinueValue && Internal.instance
                .code(builder) == 100
        ) {
            return null
        }
        // HTTP/3 carries no reason phrase, so the protocol name fills the message.
        builder.message(Protocol.HTTP_3.toString())
        return builder
    }

    @Throws(IOException::class)
    override fun writeRequestHeaders(request: Request) {
        val hasRequestBody = request.body() != null
        // Builds the header list with the HTTP/2 rules, then turns names and values into ASCII
        // strings; values of duplicate names are joined into one entry, cookies with "; ".
        val headers = Http2Codec.http2HeadersList(request)
        // outFinished is true when there is no body, so the request side ends with the headers;
        // e.g. two cookie entries a=1 and b=2 are sent as one value a=1; b=2.
        stream = connection.newStream(
            headers.groupBy(
                { it.name.string(StandardCharsets.US_ASCII) },
                { it.value.string(StandardCharsets.US_ASCII) }
            ).mapValues { (name, values) ->
                values.joinToString(if (name.equals("cookie", true)) "; " else ", ")
            },
            !hasRequestBody,
            chain
        )
    }

    inner class StreamFinishingSource(delegate: Source) : ForwardingSource(delegate) {
        /**
         * Guards endOfInput so streamFinished is reported once, even if end of input, an error and
         * close all occur.
         */
        var completed = false
        /**
         * Bytes delivered so far, passed to streamFinished.
         */
        var bytesRead = 0L
        private fun endOfInput(e: IOException?) {
            if (completed) return
            completed = true
            streamAllocation.streamFinished(false, this@Http3Codec, bytesRead, e)
        }

        @Throws(IOException::class)
        override fun close() {
            // Closes the underlying source before reporting, and reports with no error.
            super.close()
            endOfInput(null)
        }

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            try {
                val read = delegate().read(sink, byteCount)
                if (read > 0) {
                    bytesRead += read
                }
                if (read == -1L) {
                    endOfInput(null)
                }
                return read
            } catch (e: IOException) {
                // A read error ends the stream with that exception and is still rethrown to the
                // reader.
                endOfInput(e)
                throw e
            }
        }
    }

}
