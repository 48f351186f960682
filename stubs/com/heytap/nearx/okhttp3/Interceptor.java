// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3;

import java.io.IOException;

/** Looks at or changes a request on its way out and its response on its way back. */
public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    /** The request an interceptor handles and the call's timeouts. */
    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;

        int readTimeoutMillis();

        int writeTimeoutMillis();
    }
}
