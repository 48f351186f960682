/*
 * Defines the blocking HTTP calls the config code uses and a default built on HttpURLConnection.
 * Both methods share one send path. It opens a connection, writes the body for POST, rejects
 * non-2xx codes with an IOException and returns the whole response body. The connection is
 * disconnected afterwards whether the call succeeded or threw.
 */
package com.heytap.nearx.tangramconfig.net

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The controller's HTTP client: the body of a GET or POST, or an IOException. */
interface ConfigNetwork {
    @Throws(IOException::class)
    fun get(url: String, timeoutMs: Int): ByteArray

    @Throws(IOException::class)
    fun post(url: String, contentType: String, body: ByteArray, timeoutMs: Int): ByteArray

    companion object {
        private val DEFAULT = object : ConfigNetwork {
            override fun get(url: String, timeoutMs: Int): ByteArray = send(url, timeoutMs, null, null)

            override fun post(url: String, contentType: String, body: ByteArray, timeoutMs: Int): ByteArray =
                send(url, timeoutMs, contentType, body)

            // A null body means GET, the HttpURLConnection default method; a body makes it a POST
            // with the given content type.
            private fun send(url: String, timeoutMs: Int, contentType: String?, body: ByteArray?): ByteArray {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // The same timeout applies to connecting and to each read; for
                    // HttpURLConnection, 0 means no timeout.
                    connection.connectTimeout = timeoutMs
                    connection.readTimeout = timeoutMs
                    if (body != null) {
                        connection.requestMethod = "POST"
                        connection.doOutput = true
                        connection.setRequestProperty("Content-Type", contentType)
                        connection.outputStream.use { it.write(body) }
                    }
                    val code = connection.responseCode
                    // Any code outside 200..299, such as 304 or 404, throws, so callers get no
                    // error body.
                    if (code !in 200..299) throw IOException("HTTP $code from $url")
                    // The response body is read fully into memory.
                    return connection.inputStream.use { it.readBytes() }
                } finally {
                    connection.disconnect()
                }
            }
        }

        /**
         * The default is one shared instance with no state of its own.
         */
        fun getDefault(): ConfigNetwork = DEFAULT
    }
}
