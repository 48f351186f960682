// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal.connection;

import java.io.IOException;

/** No route of a call could be connected. */
public final class RouteException extends RuntimeException {
    public RouteException(IOException cause) {
        super(cause);
    }
}
