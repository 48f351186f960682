// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal.http;

import com.heytap.nearx.okhttp3.ResponseBody;

import okio.BufferedSource;

/** A response body read from a source. */
public final class RealResponseBody extends ResponseBody {
    public final String contentType;
    public final long contentLength;
    public final BufferedSource source;

    public RealResponseBody(String contentType, long contentLength, BufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }
}
