// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal.http3;

import com.heytap.nearx.net.quic.QuicHelper;

/** Frees a QUIC connection of the native library. */
public final class ConnectionDestructor implements Runnable {
    private final long connection;

    public ConnectionDestructor(long connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        QuicHelper.destroyConnection(connection);
    }
}
