// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses.
package com.heytap.nearx.okhttp3.internal.http3;

import com.heytap.nearx.okhttp3.internal.http2.ErrorCode;

import java.io.IOException;

/** A QUIC attempt that timed out or could not be made: the request may be retried another way. */
public final class QuicTimeoutRetryException extends IOException {
    public final ErrorCode errorCode;

    public QuicTimeoutRetryException(ErrorCode errorCode) {
        this(errorCode, null);
    }

    public QuicTimeoutRetryException(ErrorCode errorCode, String message) {
        super(message == null ? "quic retry: " + errorCode : message);
        this.errorCode = errorCode;
    }
}
