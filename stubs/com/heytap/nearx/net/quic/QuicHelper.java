// Stand-in for the native QUIC library: there is none here, so every connect fails the way the callers expect (a socket error they retry over TCP).
package com.heytap.nearx.net.quic;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

/** The native library's calls: connects fail, so no connection or stream ever exists. */
public final class QuicHelper {
    private static final String UNAVAILABLE = "QUIC unavailable";

    private QuicHelper() {
    }

    public static long connect(String hostPort, String serverName, int timeoutMs, boolean zeroRtt) throws QuicSocketException {
        throw new QuicSocketException(UNAVAILABLE);
    }

    public static long newStream(long connection, Map<String, String> headers, boolean outFinished, int timeoutMs) throws QuicSocketException {
        throw new QuicSocketException(UNAVAILABLE);
    }

    public static boolean isConnectionClosed(long connection) {
        return true;
    }

    public static String reportInfo(long connection) {
        return "";
    }

    public static boolean checkZeroRttEnable(long connection) {
        return false;
    }

    public static void rstStream(long stream, long errorCode) {
    }

    public static Map<String, String> readResponseHeaders(long stream, int timeoutMs) {
        return Collections.emptyMap();
    }

    public static void sendRequestBody(long stream, ByteBuffer buffer, int length, boolean finished, int timeoutMs) {
    }

    public static int readResponseBody(long stream, ByteBuffer buffer, int timeoutMs) {
        return -1;
    }

    public static void destroyConnection(long connection) {
    }

    public static void destroyStream(long stream) {
    }
}
