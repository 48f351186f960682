/*
 * Tests that MonitorCallback passes every result on to the wrapped callback and, for monitored
 * codes, reports it to a local HTTP server once the game ids are fetched; plus NetUtil's network
 * type. Before each test a JDK HttpServer on a free loopback port records each request as method,
 * URI and body into a queue and answers every path with the same id JSON. NetworkManager.setHost
 * points the resource and collect hosts at that server. The test drains the queue with timeouts,
 * since requests may arrive after the callbacks have returned.
 */
package com.nearme.game.sdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.monitor.gameid.GameIdResource;
import com.nearme.game.sdk.monitor.net.NetworkManager;
import com.nearme.game.sdk.monitor.strategy.SdkMonitorConfig;
import com.nearme.game.sdk.monitor.util.NetUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonitorCallbackTest {
    private HttpServer server;
    /**
     * Filled on the server's handler thread and read by the test thread, so a blocking thread-safe
     * queue.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toString("utf-8");
            }
            // One entry per request, body included, so a test can check both the URL and the
            // posted JSON.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            byte[] answer = "{\"sysId\":\"s1\",\"appId\":\"a1\",\"appKey\":\"k1\"}".getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 answer.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The chosen port is read back from the server, since port 0 was asked for.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        NetworkManager.setHost("isdk.gamesdk.example", base);
        NetworkManager.setHost("epoch.collect.example", base);
    }

    @After
    public void stopServer() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void resultsAreForwardedCachedUntilIdsArriveThenReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config is shared; monitoring must be on or no report would be sent.
        SdkMonitorConfig.getInstance().enable = true;
        String[] forwarded = new String[1];
        ApiCallback target = new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                forwarded[0] = result;
            }

            @Override
            public void onFailure(String message, int code) {
                forwarded[0] = message + code;
            }
        };
        // No ids are cached yet, so the first results have to wait for the id request.
        assertEquals("", GameIdResource.getInstance().sysId());
        // Two separate callbacks with the same failure, so two reports are expected.
        new MonitorCallback(app, 40011, target).onFailure("busy", 7);
        new MonitorCallback(app, 40011, target).onFailure("busy", 7);
        // The failure is forwarded as message and code, here "busy" and 7.
        assertEquals("busy7", forwarded[0]);

        // One id request (the second result is throttled or already has the ids), then both reports.
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            sent.add(requests.poll(10, TimeUnit.SECONDS));
        }
        // A fourth request within 300 ms would mean a second id fetch or an extra report.
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
        String get = sent.remove(0);
        // The id request is a GET carrying the app's package name and a sign parameter.
        assertTrue(get, get.startsWith("GET /gamesdk/v2/resource?pkgName=" + app.getPackageName() + "&sign="));
        for (String post : sent) {
            assertTrue(post, post.startsWith("POST /soporcollect/appevent/event "));
            // The JSON body starts at the first brace after method and path.
            JSONObject event = new JSONObject(post.substring(post.indexOf('{')));
            assertFalse(event.getString("event").isEmpty());
            JSONObject tags = event.getJSONObject("tags");
            assertEquals("gamesdk", tags.getString("trackType"));
            assertEquals("40011", tags.getString("buzType"));
            assertEquals("1", tags.getString("succ"));
            assertEquals("7", tags.getString("code"));
            // gc55 and app_id come from sysId and appId in the server's answer.
            assertEquals("s1", tags.getString("gc55"));
            assertEquals("a1", tags.getString("app_id"));
            // msg holds the message Base64-encoded without line breaks.
            assertEquals("busy", new String(Base64.decode(tags.getString("msg"), Base64.NO_WRAP), "utf-8"));
        }
        // appKey from the same answer is kept in GameIdResource after the fetch.
        assertEquals("k1", GameIdResource.getInstance().appKey());

        // 50001 is a code StrategyManager does not match, so the result is only forwarded and
        // nothing is sent.
        new MonitorCallback(app, 50001, target).onSuccess("blocked");
        assertEquals("blocked", forwarded[0]);
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void netTypeTellsNoNetworkFromMobile() {
        ConnectivityManager cm = NetUtil.getConnectivityManager(RuntimeEnvironment.getApplication());
        // No active network gives null, not a type string.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(NetUtil.netType(RuntimeEnvironment.getApplication()));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 19, true, NetworkInfo.State.CONNECTED));
        // A mobile network with subtype 19 is expected to read as "4g".
        assertEquals("4g", NetUtil.netType(RuntimeEnvironment.getApplication()));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", NetUtil.netType(RuntimeEnvironment.getApplication()));
    }
}
