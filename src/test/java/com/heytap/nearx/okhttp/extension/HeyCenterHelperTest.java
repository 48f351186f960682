/*
 * Tests HeyCenterHelper.build, which turns an OkHttpClient builder and a HeyConfig into a
 * HeyCenter. A missing config yields null and a config without a context throws; a full config
 * yields a centre whose HTTP DNS core, statistics helper, request handler and URL parser are
 * registered at once, while the cloud controller, timeouts, retry logic and config-version header
 * are set up on the supplied thread pool.
 */
package com.heytap.nearx.okhttp.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.common.iinterface.IDnsService;
import com.heytap.common.iinterface.IRequestHandler;
import com.heytap.common.iinterface.IUrlParse;
import com.heytap.common.interfaces.HttpDnsStub;
import com.heytap.httpdns.HttpDnsCore;
import com.heytap.httpdns.env.DnsConfig;
import com.heytap.nearx.okhttp.extension.request.OKHttpRequestHandler;
import com.heytap.nearx.okhttp.extension.retry.RetryLogic;
import com.heytap.nearx.okhttp.extension.timeouts.TimeoutsLogic;
import com.heytap.nearx.okhttp3.OkHttpClient;
import com.heytap.nearx.tangramconfig.CloudConfigCtrl;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.nearx.taphttp.statitics.HttpStatConfig;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class HeyCenterHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buildRefusesMissingConfigOrContextAndWiresTheCentre() throws Exception {
        // A null config gives null rather than an exception; a config built with a null context
        // throws IllegalArgumentException.
        assertNull(HeyCenterHelper.INSTANCE.build(new OkHttpClient.Builder(), null));
        assertThrows(IllegalArgumentException.class,
                () -> HeyCenterHelper.INSTANCE.build(new OkHttpClient.Builder(), new HeyConfig.Builder().build(null)));

        ExecutorService pool = Executors.newSingleThreadExecutor();
        // Copy-on-write, since the log hook may be called from the pool's thread while the test
        // reads the list.
        List<String> logged = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The log hook keeps only each message's tag, among which HeyTap init is expected.
        HeyConfig config = new HeyConfig.Builder()
                .setLogLevel(LogLevel.LEVEL_DEBUG)
                .setLogHook((level, tag, msg, throwable) -> logged.add(tag))
                .setCloudConfig("center_pid", "CN")
                .setAppId("demo")
                .setHttpDnsConfig(new DnsConfig(true, "CN", "demo", "release", List.of("api.test"), false))
                .setStatConfig(new HttpStatConfig(true, 100))
                .setThreadPool(pool)
                .build(context);
        HeyCenter center = HeyCenterHelper.INSTANCE.build(new OkHttpClient.Builder(), config);
        assertNotNull(center);
        assertTrue(logged.contains("HeyTap init"));
        // One HttpDnsCore object is registered under both IDnsService and HttpDnsStub.
        HttpDnsCore dns = (HttpDnsCore) center.getComponent(IDnsService.class);
        assertNotNull(dns);
        assertSame(dns, center.getComponent(HttpDnsStub.class));
        assertNotNull(center.getComponent(HttpStatHelper.class));
        assertTrue(HeyCenter.Companion.getService(IRequestHandler.class) instanceof OKHttpRequestHandler);
        assertEquals("api.test", HeyCenter.Companion.getService(IUrlParse.class).parse("https://api.test/x").getHost());
        // The DNS service's headers go on the centre's requests.
        assertTrue(center.getReqHeaderInterceptors().stream()
                .anyMatch(handler -> handler.addRequestHeader("https://api.test/x").containsKey("TAP-GSLB")));

        // The cloud-driven parts are set up on the pool.
        pool.submit(() -> { }).get();
        // On a single-thread pool tasks run in order, so once an empty task finishes everything
        // queued before it has run; the second wait also covers tasks that this work queued in
        // turn.
        pool.submit(() -> { }).get();
        assertTrue(CloudConfigCtrl.Companion.getInstances().keySet().stream()
                .anyMatch(id -> id.getProductId().equals("center_pid")));
        assertNotNull(HeyCenter.Companion.getService(TimeoutsLogic.class));
        assertNotNull(center.getComponent(RetryLogic.class));
        assertTrue(center.getReqHeaderInterceptors().stream()
                .anyMatch(handler -> "center_pid:0".equals(handler.addRequestHeader("https://api.test/x").get("TAP-APP-CONF-VER"))));
        // Shuts the pool down so its thread does not outlive the test.
        pool.shutdown();
    }
}
