// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses.
package com.heytap.nearx.okhttp3.internal.http2;

/** Why a stream or connection was ended, with its HTTP/2 code (QUIC_TIMEOUT has a code of the fork's own). */
public enum ErrorCode {
    REFUSED_STREAM(7),
    CANCEL(8),
    QUIC_TIMEOUT(0x100);

    public final int httpCode;

    ErrorCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
