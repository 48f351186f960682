// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal.http3;

import com.heytap.nearx.net.quic.QuicHelper;

/** Frees a QUIC stream of the native library. */
public final class StreamDestructor implements Runnable {
    private final long stream;

    public StreamDestructor(long stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        QuicHelper.destroyStream(stream);
    }
}
