// Stand-in for the native QUIC library: there is none here, so every connect fails the way the callers expect (a socket error they retry over TCP).
package com.heytap.nearx.net.quic;

public class QuicSocketTimeoutException extends QuicSocketException {
    public QuicSocketTimeoutException(String message) {
        super(message);
    }
}
