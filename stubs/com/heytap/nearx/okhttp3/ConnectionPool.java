// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3;

import com.heytap.nearx.okhttp3.internal.connection.RealConnection;

/** The client's connections; an evicted one takes no new streams. */
public final class ConnectionPool {
    public void evict(RealConnection connection) {
        if (connection != null) {
            connection.noNewStreams = true;
        }
    }
}
