// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal.http;

import com.heytap.nearx.okhttp3.Response;

/** Header rules; see the served HttpHeaders. */
public final class HttpHeaders {
    private HttpHeaders() {
    }

    /** The response's Content-Length, or -1. */
    public static long contentLength(Response response) {
        String value = response.header("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
