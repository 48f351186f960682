// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal.connection;

import com.heytap.nearx.okhttp3.Connection;
import com.heytap.nearx.okhttp3.Protocol;

public final class RealConnection implements Connection {
    public boolean noNewStreams;
    private final Protocol protocol;

    public RealConnection() {
        this(Protocol.HTTP_1_1);
    }

    public RealConnection(Protocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public Protocol protocol() {
        return protocol;
    }

    /** The QUIC library's report of the connection; none without it. */
    public String getQuicReportInfo() {
        return "";
    }
}
