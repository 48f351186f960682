// Stand-in for the native QUIC library: there is none here, so every connect fails the way the callers expect (a socket error they retry over TCP).
package com.heytap.nearx.net.quic;

import java.io.IOException;

public class QuicStreamResetException extends IOException {
    public QuicStreamResetException(String message) {
        super(message);
    }
}
