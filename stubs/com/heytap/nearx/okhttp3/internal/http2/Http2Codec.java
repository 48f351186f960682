// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal.http2;

import com.heytap.nearx.okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

/** The HTTP/2 header rules, from the served codec. */
public final class Http2Codec {
    private Http2Codec() {
    }

    /** The request's headers as HTTP/2 sends them (the pseudo-headers first). */
    public static List<Header> http2HeadersList(Request request) {
        List<Header> headers = new ArrayList<>();
        for (okhttp3.internal.http2.Header header : okhttp3.internal.http2.Http2Codec.http2HeadersList(request.served())) {
            headers.add(new Header(header.name, header.value));
        }
        return headers;
    }
}
