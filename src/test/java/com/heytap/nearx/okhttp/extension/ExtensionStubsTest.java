/*
 * Tests the hooks that tie the HTTP stack to the HTTP DNS service. A recorder stands in for
 * HttpDnsStub on a HeyCenter, and hand-built chains let each case choose the downstream response
 * or exception. The first test checks that the call-server stub merges the centre's request
 * headers and passes response headers to its listeners, and that the connection stub reports each
 * attempt's IP and outcome only while a network is active. The second drives RetryStub: retry
 * requests for codes 389 and 399, rerouting to a server-named IP, the recoverable-error budget and
 * stream eviction.
 */
package com.heytap.nearx.okhttp.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.common.bean.RequestAttachInfo;
import com.heytap.common.interfaces.HttpDnsStub;
import com.heytap.nearx.okhttp.extension.retry.RetryLogic;
import com.heytap.nearx.okhttp3.Address;
import com.heytap.nearx.okhttp3.HttpUrl;
import com.heytap.nearx.okhttp3.Interceptor;
import com.heytap.nearx.okhttp3.OkHttpClient;
import com.heytap.nearx.okhttp3.Protocol;
import com.heytap.nearx.okhttp3.Request;
import com.heytap.nearx.okhttp3.Response;
import com.heytap.nearx.okhttp3.Route;
import com.heytap.nearx.okhttp3.internal.connection.RealConnection;
import com.heytap.nearx.okhttp3.internal.connection.RouteSelector;
import com.heytap.nearx.okhttp3.internal.connection.StreamAllocation;
import com.heytap.nearx.okhttp3.internal.http2.ErrorCode;
import com.heytap.nearx.okhttp3.internal.http2.StreamResetException;
import com.heytap.nearx.taphttp.core.HeyCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExtensionStubsTest {

    /** Records what the HTTP DNS service is told; its retry budget is 2. */
    private static final class DnsRecorder implements HttpDnsStub {
        /**
         * Each notifyRetry and markResult appends one line in call order, which the tests compare
         * as a whole list.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void notifyRetry(String host) {
            calls.add("retry " + host);
        }

        @Override
        public Integer retryTimes(String host) {
            return 2;
        }

        @Override
        public void markResult(String host, int port, String ip, boolean succeed, String error) {
            calls.add(host + ":" + port + " " + ip + " " + succeed + " " + error);
        }
    }

    /**
     * Registers the recorder as the centre's HttpDnsStub so the stubs under test report to it.
     */
    private static HeyCenter center(DnsRecorder dns) {
        HeyCenter center = new HeyCenter(RuntimeEnvironment.getApplication(), new Logger(LogLevel.LEVEL_VERBOSE, ""));
        center.regComponent(HttpDnsStub.class, dns);
        return center;
    }

    /**
     * Headers come as name, value pairs; the attach info is tagged under RequestAttachInfo so the
     * stubs can read it back from the wrapped request.
     */
    private static Request request(RequestAttachInfo attach, String... headers) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://api.example.test/v1").tag(RequestAttachInfo.class, attach);
        for (int i = 0; i < headers.length; i += 2) {
            builder.addHeader(headers[i], headers[i + 1]);
        }
        return new Request(builder.build());
    }

    private static Response response(Request request, int code, String... headers) {
        Response.Builder builder = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("");
        for (int i = 0; i < headers.length; i += 2) {
            builder.addHeader(headers[i], headers[i + 1]);
        }
        return builder.build();
    }

    private interface Proceed {
        Response proceed(Request request) throws IOException;
    }

    /**
     * Timeouts are fixed at 1000 ms; proceed hands the forwarded request to the given lambda,
     * which returns the response or throws.
     */
    private static Interceptor.Chain chain(Request request, Proceed proceed) {
        return new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response proceed(Request next) throws IOException {
                return proceed.proceed(next);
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
    }

    @Test
    public void headerAndConnectionStubsAddHeadersAndMarkEachIpWhileOnline() throws Exception {
        DnsRecorder dns = new DnsRecorder();
        HeyCenter center = center(dns);
        // The handler adds X-App, gives X-Drop an empty value and adds b:2 to TAP-APP-CONF-VER.
        center.addRequestHeaderHandle(url -> Map.of("X-App", "1", "X-Drop", "", "TAP-APP-CONF-VER", "b:2"));
        List<String> seen = new ArrayList<>();
        center.addResponseHeaderInterceptors((url, header) -> seen.add(url + " " + header.invoke("X-Server")));
        Request original = request(new RequestAttachInfo(), "X-Drop", "y", "TAP-APP-CONF-VER", "a:1");
        List<Request> sent = new ArrayList<>();
        new SpecialCallServerStub(center).intercept(chain(original, next -> {
            sent.add(next);
            return response(next, 200, "X-Server", "s1");
        }));
        // The empty value removes the request's own X-Drop, and b:2 is appended to the request's
        // a:1 after a comma rather than replacing it.
        assertEquals("1", sent.get(0).header("X-App"));
        assertNull(sent.get(0).header("X-Drop"));
        assertEquals("a:1,b:2", sent.get(0).header("TAP-APP-CONF-VER"));
        // The response listener runs once, with the URL and the X-Server value s1.
        assertEquals(List.of("https://api.example.test/v1 s1"), seen);

        RequestAttachInfo attach = new RequestAttachInfo();
        // The IP in the attach info is the one reported; port 443 comes from the https URL.
        attach.setIp("10.0.0.7");
        Request request = request(attach);
        SpecialConnectionStub connection = new SpecialConnectionStub(center);
        // A 503 is marked failed and a 500 succeeded, each with "rsp code" and the status; a
        // ConnectException is marked failed with its toString and still rethrown.
        connection.intercept(chain(request, next -> response(next, 503)));
        connection.intercept(chain(request, next -> response(next, 500)));
        assertThrows(ConnectException.class, () -> connection.intercept(chain(request, next -> {
            throw new ConnectException("refused");
        })));
        assertEquals(List.of("api.example.test:443 10.0.0.7 false rsp code 503", "api.example.test:443 10.0.0.7 true rsp code 500",
                "api.example.test:443 10.0.0.7 false java.net.ConnectException: refused"), dns.calls);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the 503 goes unreported and the list stays at three.
        shadowOf(cm).setActiveNetworkInfo(null);
        connection.intercept(chain(request, next -> response(next, 503)));
        assertEquals(3, dns.calls.size());
    }

    @Test
    public void retryHooksRetryOnceFollowTheServersIpAndKeepTheBudget() throws Exception {
        DnsRecorder dns = new DnsRecorder();
        HeyCenter center = center(dns);
        // The retry logic answers 1 for every host.
        center.regComponent(RetryLogic.class, host -> 1);
        Address address = new Address(new HttpUrl(okhttp3.HttpUrl.get("https://api.example.test/v1")));
        Route route = new Route(address, Proxy.NO_PROXY, new InetSocketAddress("10.0.0.1", 443));
        RealConnection connection = new RealConnection();
        StreamAllocation allocation = new StreamAllocation(address, null, null, connection);

        RequestAttachInfo attach = new RequestAttachInfo();
        Request request = request(attach);
        // The first 389 returns the same request to resend and the second returns null;
        // notifyRetry runs both times and the connection ends up closed to new streams.
        assertSame(request, RetryStub.buildRetryRequest(center, allocation, route, response(request, 389)));
        assertNull(RetryStub.buildRetryRequest(center, allocation, route, response(request, 389)));
        assertTrue(connection.noNewStreams);
        assertEquals(List.of("retry api.example.test", "retry api.example.test"), dns.calls);

        Request retry = RetryStub.buildRetryRequest(center, allocation, route, response(request, 399, "TAP-RETRY-IP", "bad,10.0.0.9"));
        assertEquals("10.0.0.9", retry.header("TAP-RETRY-IP"));
        assertEquals("10.0.0.1", retry.header("Last-Ip"));
        assertEquals("TRUE", retry.header("MAX-RETRY"));

        RequestAttachInfo moved = new RequestAttachInfo();
        moved.setResponseCode(399);
        Request toIp = request(moved, "TAP-RETRY-IP", "10.0.0.9");
        RouteSelector.Selection selection = RetryStub.Companion.changeRouteForRetry(toIp, new RouteSelector.Selection(List.of(route)), route);
        assertEquals("10.0.0.9", selection.getAll().get(0).socketAddress().getAddress().getHostAddress());
        assertEquals(443, selection.getAll().get(0).socketAddress().getPort());
        // Changing the route again on that selection throws InterruptedIOException.
        assertThrows(InterruptedIOException.class, () -> RetryStub.Companion.changeRouteForRetry(toIp, selection, route));

        Interceptor.Chain failing = chain(request(new RequestAttachInfo()), next -> null);
        IOException refused = new IOException("failed to connect");
        // A "failed to connect" error is recoverable twice, as many times as the recorder's
        // retryTimes of 2, then not; an IOException with other text gives false as well.
        assertTrue(RetryStub.canRecover(center, failing, refused));
        assertTrue(RetryStub.canRecover(center, failing, refused));
        assertFalse(RetryStub.canRecover(center, failing, refused));
        assertFalse(RetryStub.canRecover(center, failing, new IOException("reset")));

        OkHttpClient client = new OkHttpClient(new okhttp3.OkHttpClient());
        // Without attach info a request keeps the client's setting (on by default).
        assertTrue(RetryStub.retryOnConnectionFailure(request(null), client));
        RealConnection kept = new RealConnection();
        // A stream reset with CANCEL leaves the connection open to new streams; a plain
        // IOException closes it to them.
        RetryStub.evictWhenException(new StreamResetException(ErrorCode.CANCEL), client, new StreamAllocation(address, null, null, kept));
        assertFalse(kept.noNewStreams);
        RetryStub.evictWhenException(new IOException("broken"), client, new StreamAllocation(address, null, null, kept));
        assertTrue(kept.noNewStreams);
    }
}
