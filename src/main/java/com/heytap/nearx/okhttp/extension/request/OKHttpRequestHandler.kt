/*
 * Adapts the DNS library's request interface to OkHttp, turning each call into one blocking HTTP
 * exchange.
 */
package com.heytap.nearx.okhttp.extension.request

import com.heytap.common.iinterface.IRequestHandler
import com.heytap.httpdns.serverHost.ServerHostResponse
import com.heytap.nearx.okhttp.extension.DnsTimeConfig
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Runs the DNS server requests on an OkHttp client of its own with the DNS timeouts: GET with the
 * params in the query, POST with them as a form. The server address in the answer is the host
 * asked.
 */
class OKHttpRequestHandler(private val config: DnsTimeConfig) : IRequestHandler {
    /**
     * Lazy, so the timeouts are read from config once, when the first request builds the client;
     * later changes to config have no effect.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)
            .build()
    }

    override fun doRequest(
        url: String,
        method: String,
        headers: Map<String, String>,
        params: Map<String, String>,
        body: ByteArray?
    ): ServerHostResponse {
        // An unparseable URL throws before any network work starts.
        val parsed = HttpUrl.parse(url) ?: throw IllegalArgumentException("bad url $url")
        val builder = Request.Builder()
        // Headers with empty values are skipped entirely.
        headers.forEach { (name, value) -> if (value.isNotEmpty()) builder.header(name, value) }
        // A body takes precedence over the method and params: it is always POSTed and the params
        // are dropped. Its type comes from the Content-Type header, or application/octet-stream if
        // that header is absent.
        if (body != null) {
            builder.url(parsed).post(RequestBody.create(MediaType.parse(headers["Content-Type"] ?: "application/octet-stream"), body))
        } else if (method == "GET") {
            // The method must be exactly "GET" to use the query. Any other value, such as "get" or
            // "HEAD", is sent as a form POST.
            builder.url(parsed.newBuilder().apply { params.forEach { (k, v) -> addQueryParameter(k, v) } }.build()).get()
        } else {
            builder.url(parsed).post(FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build())
        }
        // execute blocks the calling thread, and use closes the response. A non-2xx status does
        // not throw; it gives isSuccessful false with the body still read. For a repeated header
        // name, OkHttp's header() keeps only the last value.
        client.newCall(builder.build()).execute().use { response ->
            val answerHeaders = response.headers().names().associateWith { response.header(it) ?: "" }
            return ServerHostResponse(answerHeaders, response.isSuccessful, parsed.host(), response.body()?.string() ?: "")
        }
    }
}
