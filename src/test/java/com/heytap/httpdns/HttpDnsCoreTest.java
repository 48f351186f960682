package com.heytap.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.common.bean.DnsRequest;
import com.heytap.common.bean.DnsResponse;
import com.heytap.common.bean.UrlInfo;
import com.heytap.common.iinterface.IRequestHandler;
import com.heytap.common.interceptor.InterceptorChain;
import com.heytap.httpdns.allnet.AllnetDnsConfig;
import com.heytap.httpdns.env.DnsConfig;
import com.heytap.httpdns.env.DnsEnv;
import com.heytap.httpdns.env.EnvType;
import com.heytap.httpdns.serverHost.ServerHostProvider;
import com.heytap.nearx.okhttp.extension.DnsTimeConfig;
import com.heytap.nearx.okhttp.extension.request.OKHttpRequestHandler;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.common.iinterface.IUrlParse;
import com.heytap.nearx.okhttp.extension.util.HttpUrlParse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.httpdns.IpInfo;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsCoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private HttpServer server;
    private volatile String lookupAnswer = "unitA\n127.0.0.1,60,10,0,0";

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dns", exchange -> {
            requests.add("dns " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, lookupAnswer);
        });
        server.createContext("/allnet", exchange -> {
            requests.add("allnet " + exchange.getRequestURI().getQuery());
            answer(exchange, "{\"ret\":200,\"version\":1,\"result\":{\"ttl\":600,\"ip\":\"10.1.1.1,10.1.1.2\"}}");
        });
        server.start();
        ServerHostProvider.Companion.setUrls("http://127.0.0.1:" + server.getAddress().getPort());
        HeyCenter.Companion.addService(IRequestHandler.class, new OKHttpRequestHandler(new DnsTimeConfig()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void flush() throws Exception {
        executor.submit(() -> { }).get();
    }

    private HeyCenter center;

    private HttpDnsCore core(String name, boolean httpDns, AllnetDnsConfig allnet) throws Exception {
        center = new HeyCenter(context, new Logger(LogLevel.LEVEL_VERBOSE));
        // The URL parser the all-net lookup reads, as HeyCenterHelper registers it in the program.
        HeyCenter.Companion.addService(IUrlParse.class, new HttpUrlParse());
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        DatabaseHelper db = DatabaseHelper.Companion.getInstance(context, center.getLogger(), name, "");
        DnsConfig config = new DnsConfig(httpDns, "CN", "app1", "release", List.of("api.test"), true);
        HttpDnsCore core = new HttpDnsCore(center, new DnsEnv(EnvType.RELEASE, "CN"), config, allnet, db, prefs, null, executor);
        flush();
        return core;
    }

    private static AllnetDnsConfig allnetOff() {
        return new AllnetDnsConfig(false, "CN", "", "", null);
    }

    @Test
    public void requestHeadersCarryTheUnitGslbVersionsAndRouteData() throws Exception {
        HttpDnsCore core = core("headers", true, allnetOff());
        Map<String, String> headers = core.buildRequestHeaders("https://api.test/path");
        assertEquals("", headers.get("TAP-SET"));
        assertEquals("0,0", headers.get("TAP-GSLB"));
        String route = new String(Base64.decode(headers.get("Route-Data"), Base64.NO_WRAP), StandardCharsets.UTF_8);
        String[] fields = route.split("\u0001", -1);
        assertEquals(7, fields.length);
        assertEquals("1", fields[0]);
        assertEquals("app1", fields[2]);
        assertEquals("CN", fields[5]);
        assertEquals("release", fields[6]);

        assertEquals(1, core.getDnsType("api.test"));
        assertEquals(0, core.getDnsType("10.0.0.1"));
        assertEquals(0, core.getDnsType("other.test"));
        assertTrue(core.buildRequestHeaders("no-host").isEmpty());
    }

    @Test
    public void gslbCommandsRunInVersionOrderForWhiteListedHosts() throws Exception {
        HttpDnsCore core = core("gslb", true, allnetOff());
        // Force local DNS (v5), then resume HTTP DNS (v7): given out of order, applied by version.
        core.getGslbCommandHandler().handleGslbHeader("https://api.test/p", "6,7;2,5");
        flush();
        assertEquals("7,0", core.buildRequestHeaders("https://api.test/p").get("TAP-GSLB"));
        assertFalse(core.buildRequestHeaders("https://api.test/p").containsKey("LOCAL-DNS"));

        // A malformed header fails on its own; the host takes later headers.
        core.getGslbCommandHandler().handleGslbHeader("https://api.test/p", "x,1");
        flush();
        core.getGslbCommandHandler().handleGslbHeader("api.test", "2,9");
        flush();
        Map<String, String> forced = core.buildRequestHeaders("https://api.test/p");
        assertEquals("1", forced.get("LOCAL-DNS"));
        assertFalse(forced.containsKey("TAP-SET"));
        assertEquals("9,0", forced.get("TAP-GSLB"));

        // Host commands for a host outside the white list are ignored.
        core.getGslbCommandHandler().handleGslbHeader("https://other.test/", "2,3");
        flush();
        assertEquals("0,0", core.buildRequestHeaders("https://other.test/").get("TAP-GSLB"));

        // The forced host goes to the local DNS, not to the DNS server.
        try {
            lookup("api.test");
        } catch (Exception localDnsFailed) {
        }
        assertTrue(requests.toString(), requests.isEmpty());
    }

    private DnsResponse lookup(String host) {
        UrlInfo info = new UrlInfo("https", host, 443);
        return new InterceptorChain(center.getLookupInterceptors()).proceed(new DnsRequest("https://" + host + "/", info, true));
    }

    @Test
    public void whiteListedLookupAsksTheServerOnceAndRefreshesExpiredAddresses() throws Exception {
        HttpDnsCore core = core("lookup", true, allnetOff());
        DnsResponse first = lookup("api.test");
        assertEquals(100, first.getCode());
        assertEquals("127.0.0.1", first.getIpList().get(0).getIp());
        assertEquals("unitA", core.getDnUnitSet("api.test"));
        String request = requests.poll();
        assertTrue(request, request.startsWith("dns ") && request.contains("dn=api.test") && request.contains("region=CN"));

        assertEquals("127.0.0.1", lookup("api.test").getIpList().get(0).getIp());
        assertTrue(requests.isEmpty());

        // Not white-listed and all-net off: the system DNS answers.
        DnsResponse local = lookup("localhost");
        assertEquals(0, local.getCode());

        // An expired address is still given while it is looked up again in the background.
        lookupAnswer = "unitA\n127.0.0.2,60,10,0,0";
        for (IpInfo ip : lookup("api.test").getIpList()) {
            ip.setExpire(0);
        }
        DnsResponse stale = lookup("api.test");
        assertEquals("127.0.0.1", stale.getIpList().get(0).getIp());
        flush();
        assertTrue(requests.poll(5, java.util.concurrent.TimeUnit.SECONDS).startsWith("dns "));
        assertEquals("127.0.0.2", lookup("api.test").getIpList().get(0).getIp());
    }

    @Test
    public void aConnectResultMarksTheAddressAndStoresIt() throws Exception {
        HttpDnsCore core = core("connect", true, allnetOff());
        IpInfo ip = lookup("api.test").getIpList().get(0);
        core.reportConnectResult("api.test", 443, "127.0.0.1", false, "refused");
        assertEquals(1, ip.getFailCount());
        assertEquals("refused", ip.getFailMsg());
        assertTrue(DatabaseHelper.Companion.getInstance(context, center.getLogger(), "connect", "")
                .queryIpInfo(com.heytap.common.bean.DnsType.TYPE_HTTP).values().stream()
                .flatMap(List::stream).anyMatch(stored -> stored.getPort() == 443 && stored.getFailCount() == 1));
        // The connect-result task hands the lookup on to the same executor: wait for both.
        flush();
        flush();
        assertEquals("no usable address left: asked again", 2, requests.size());

        core.reportConnectResult("api.test", 443, "127.0.0.1", true, "");
        assertEquals(0, ip.getFailCount());
    }

    @Test
    public void ipv6AndEveryNamedAddressOfTheAnswerAreKept() throws Exception {
        HttpDnsCore core = core("names", true, allnetOff());
        core.addWhiteHost("v6.test");
        lookupAnswer = "unitB\n::1,60,10,0,0\nlocalhost,60,5,0,0\nconf-cn.cloud.test,60,5,0,0";
        List<IpInfo> ips = lookup("v6.test").getIpList();
        assertEquals(3, ips.size());
        assertEquals("::1", ips.get(0).getIp());
        assertTrue(ips.stream().allMatch(ip -> ip.getInetAddressList() != null && !ip.getInetAddressList().isEmpty()));
    }

    @Test
    public void allnetLookupSignsItsRequestAndIsServedFromTheStoreAfterwards() throws Exception {
        HttpDnsCore core = core("allnet", false, new AllnetDnsConfig(true, "CN", "appX", "secret", null));
        assertEquals(2, core.getDnsType("cdn.test"));
        DnsResponse first = lookup("cdn.test");
        assertEquals(100, first.getCode());
        assertEquals(2, first.getIpList().size());
        String query = requests.poll();
        assertTrue(query, query.contains("dn=cdn.test") && query.contains("appId=appX") && query.contains("sign=") && query.contains("f=json")
                && query.contains("uri=https://cdn.test&"));
        flush();

        assertEquals("10.1.1.2", lookup("cdn.test").getIpList().get(1).getIp());
        assertTrue(requests.isEmpty());
    }
}
