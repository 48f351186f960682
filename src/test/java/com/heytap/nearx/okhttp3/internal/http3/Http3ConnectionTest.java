/*
 * Checks that Http3Connection.connect, when the QUIC socket fails, reports a
 * QuicTimeoutRetryException with the QUIC_TIMEOUT code and the QuicSocketException as its cause.
 * The chain and route are built by hand, so the test needs no client or server.
 */
package com.heytap.nearx.okhttp3.internal.http3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.heytap.nearx.net.quic.QuicSocketException;
import com.heytap.nearx.okhttp3.Address;
import com.heytap.nearx.okhttp3.HttpUrl;
import com.heytap.nearx.okhttp3.Interceptor;
import com.heytap.nearx.okhttp3.Request;
import com.heytap.nearx.okhttp3.Route;
import com.heytap.nearx.okhttp3.internal.http2.ErrorCode;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class Http3ConnectionTest {

    @Test
    public void withoutTheQuicLibraryAConnectFailsAsARetryableTimeout() {
        Request request = new Request(new okhttp3.Request.Builder().url("https://example.test/").build());
        // proceed throws UnsupportedOperationException. If connect ever forwarded the request down
        // the chain, assertThrows would see the wrong exception type and the test would fail.
        Interceptor.Chain chain = new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public com.heytap.nearx.okhttp3.Response proceed(Request next) {
                throw new UnsupportedOperationException();
            }

            @Override
            public int readTimeoutMillis() {
                return 1000;
            }

            @Override
            public int writeTimeoutMillis() {
                return 1000;
            }
        };
        // Points at loopback port 443 with no proxy. No server needs to listen, because the
        // connect is expected to fail either way.
        Route route = new Route(new Address(new HttpUrl(okhttp3.HttpUrl.get("https://example.test/"))), Proxy.NO_PROXY,
                new InetSocketAddress("127.0.0.1", 443));
        QuicTimeoutRetryException thrown = assertThrows(QuicTimeoutRetryException.class, () -> Http3Connection.connect(chain, route, 1000, 4));
        assertEquals(ErrorCode.QUIC_TIMEOUT, thrown.errorCode);
        // The cause is kept, so callers can still see the socket error behind the retryable
        // timeout.
        assertTrue(thrown.getCause() instanceof QuicSocketException);
    }
}
