/*
 * Runs the cloud config controller against a local HTTP server whose check-update answer lists
 * three items: cfg_inline with its text carried in the answer as Base64, cfg_rows as a gzipped
 * SQLite file, and cfg_forged as a file signed with a key other than the installed one. An
 * observer puts each state number into a queue, and awaitDone drains that queue until state 100
 * arrives, which is how each test waits for an update to end. The other tests cover a check that
 * fails before its request is sent, and the interval and delay rules of RequestDelay.
 */
package com.heytap.nearx.tangramconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.heytap.env.TestEnv;
import com.heytap.nearx.tangramconfig.anotation.FieldIndex;
import com.heytap.nearx.tangramconfig.api.StateObserver;
import com.heytap.nearx.tangramconfig.bean.ConfigUpdateResult;
import com.heytap.nearx.tangramconfig.bean.StateEvent;
import com.heytap.nearx.tangramconfig.bean.UpdateEvent;
import com.heytap.nearx.tangramconfig.bean.UpdateResult;
import com.heytap.nearx.tangramconfig.cache.RequestDelay;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigUpdateTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The server handler adds each check-update request here as its URI, a space and its body, so
     * a test can poll for it.
     */
    private final BlockingQueue<String> checks = new LinkedBlockingQueue<>();
    /**
     * Filled by the observer from observe and drained by awaitDone.
     */
    private final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
    private HttpServer server;
    /**
     * A new key pair is made in each setup; its public key becomes the signature key there.
     */
    private SignedConfigs configs;
    /**
     * Set only once the server has started and its port is known; the check handler reads it when
     * it answers, to point item URLs back at this server.
     */
    private String base;

    /**
     * In the test below, index 1 takes the data1 column and index 2 takes data2, whose text "2"
     * ends up as the int 2 in size.
     */
    public static class Row {
        @FieldIndex(index = 1)
        public String name;
        @FieldIndex(index = 2)
        public int size;
    }

    /**
     * The shape the controller serves cfg_rows as: the stored rows mapped onto Row.
     */
    public interface RowsService {
        List<Row> rows();
    }

    /**
     * The shape used for file configs: the stored file of the item.
     */
    public interface FileService {
        File file();
    }

    /**
     * The exact body length is sent as the content length, so the client reads the whole body and
     * then sees it end.
     */
    private static void answer(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Builds a SQLite file with a table named rows holding ("a","1") and ("b","2") and returns it
     * gzipped, as the served content of cfg_rows.
     */
    private byte[] rowsDatabase() throws Exception {
        File file = new File(context.getCacheDir(), "served.db");
        // Without the delete, CREATE TABLE would fail on a file left over from an earlier test.
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE rows (data1 TEXT, data2 TEXT)");
        for (String[] row : new String[][]{{"a", "1"}, {"b", "2"}}) {
            ContentValues values = new ContentValues();
            values.put("data1", row[0]);
            values.put("data2", row[1]);
            db.insert("rows", null, values);
        }
        // The database is closed before its bytes are read, so every insert is already written to
        // the file.
        db.close();
        return SignedConfigs.gzip(Files.readAllBytes(file.toPath()));
    }

    @Before
    public void startServer() throws Exception {
        configs = new SignedConfigs();
        // Only files signed by this same configs instance will verify against this key.
        TestEnv.INSTANCE.setSignatureKey(configs.publicKeyHex());
        // The two numbers match the version (3) and the type (1) that the check answer gives
        // cfg_rows, as 1 and 2 do for cfg_forged below.
        byte[] rows = configs.signed("cfg_rows", 3, 1, rowsDatabase());
        // Signed with the key of a second SignedConfigs instance, not the installed one, so this
        // item's signature does not verify.
        byte[] forged = new SignedConfigs().signed("cfg_forged", 1, 2, SignedConfigs.gzip("x".getBytes(StandardCharsets.UTF_8)));
        // Port 0 lets the system pick a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/rows", exchange -> answer(exchange, rows));
        server.createContext("/files/forged", exchange -> answer(exchange, forged));
        // Check-update handler: it records the request, then answers error_code 200 with product
        // version 5 and the three items.
        server.createContext("/v5/sdk/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            checks.add(exchange.getRequestURI() + " " + body.toString("utf-8"));
            try {
                // Only cfg_inline carries its content in the answer; the other two carry a URL
                // that the client must download.
                JSONArray items = new JSONArray()
                        .put(new JSONObject().put("config_code", "cfg_inline").put("version", 2).put("config_version", 20).put("type", 2)
                                .put("content", Base64.encodeToString("inline text".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)))
                        .put(new JSONObject().put("config_code", "cfg_rows").put("version", 3).put("config_version", 30).put("type", 1)
                                .put("url", base + "/files/rows"))
                        .put(new JSONObject().put("config_code", "cfg_forged").put("version", 1).put("config_version", 10).put("type", 2)
                                .put("url", base + "/files/forged"));
                answer(exchange, new JSONObject().put("error_code", 200).put("product",
                        new JSONArray().put(new JSONObject().put("product_version", 5).put("item", items)))
                        .toString().getBytes(StandardCharsets.UTF_8));
            } catch (org.json.JSONException e) {
                // JSONException is not an IOException, so it is wrapped to pass through the
                // handler lambda.
                throw new java.io.IOException(e);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Only onState is used; the other callbacks are left empty.
     */
    private void observe(CloudConfigCtrl ctrl) {
        ctrl.getReporter().setObserver(new StateObserver() {
            @Override
            public void onState(StateEvent event, ConfigUpdateResult result) {
                states.add(event.getState());
            }

            @Override
            public void onProgress(UpdateResult result, UpdateEvent event) {
            }

            @Override
            public void onEvent(UpdateEvent event) {
            }

            @Override
            public void onFailure(UpdateEvent event) {
            }
        });
    }

    private void awaitDone() throws InterruptedException {
        Integer state;
        do {
            // Each event may take up to 10 s; a longer gap fails the test, and states other than
            // 100 are skipped.
            state = states.poll(10, TimeUnit.SECONDS);
            assertNotNull("no update finished", state);
        } while (state != 100);
    }

    @Test
    public void checkUpdateStoresInlineAndDownloadedConfigsRefusesAForgedOneAndRetries() throws Exception {
        CloudConfigCtrl ctrl = SignedConfigs.build(new CloudConfigCtrl.Builder().setProductId("update_pid")
                .setEnv(CloudEnv.TEST).setAreaHost(new AreaHostConfig(base)), context);
        observe(ctrl);
        // The services are created before checkUpdate so that their codes go into the check
        // request; the last argument matches each item's type in the answer.
        RowsService rows = ctrl.createConfigService(RowsService.class, "cfg_rows", 1);
        FileService inline = ctrl.createConfigService(FileService.class, "cfg_inline", 2);
        FileService forged = ctrl.createConfigService(FileService.class, "cfg_forged", 2);

        assertTrue(ctrl.checkUpdate(true));
        awaitDone();
        String check = checks.poll(1, TimeUnit.SECONDS);
        assertTrue(check, check.startsWith("/v5/sdk/update_pid/checkUpdate ") && check.contains("cfg_rows"));
        // The inline item is stored as a file holding its decoded Base64 text.
        assertEquals("inline text", new String(Files.readAllBytes(inline.file().toPath()), StandardCharsets.UTF_8));
        assertNotEquals(inline.file(), forged.file());
        List<Row> stored = rows.rows();
        assertEquals(2, stored.size());
        // The second stored row is "b", with its text "2" read into the int size field.
        assertEquals("b", stored.get(1).name);
        assertEquals(2, stored.get(1).size);
        assertEquals(101, ctrl.getConfigTrace("cfg_rows").getState());
        assertEquals(200, ctrl.getConfigTrace("cfg_forged").getState());
        // The product version is kept only when every item updated.
        assertEquals(0, ctrl.productVersion().getSecond().intValue());

        // The forged item failed the update, so the retry policy checks again 30 s later.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // The retry ends in another state 100 and sends one more check request to the server.
        awaitDone();
        assertNotNull(checks.poll(1, TimeUnit.SECONDS));
    }

    /**
     * The first check fails before it sends anything; once the host is fixed, the next check still
     * asks for cfg_rows, so the failure did not drop it.
     */
    @Test
    public void aCheckThatFailsBeforeItsRequestLeavesItsConfigsToTheNextCheck() throws Exception {
        // "%20" in the host's path is no format conversion, so building the check URL throws.
        AreaHostConfig host = new AreaHostConfig(base + "/cfg%20");
        CloudConfigCtrl ctrl = SignedConfigs.build(new CloudConfigCtrl.Builder().setProductId("failed_pid")
                .setEnv(CloudEnv.TEST).setAreaHost(host), context);
        observe(ctrl);
        ctrl.createConfigService(RowsService.class, "cfg_rows", 1);
        assertTrue(ctrl.checkUpdate(true));
        // The failed check still ends in state 100, so awaitDone returns.
        awaitDone();

        // This changes the AreaHostConfig object the controller was built with, so the next check
        // goes to the server.
        host.setAreaHost(base);
        assertTrue(ctrl.checkUpdate(true));
        // Up to 10 s, since the failed check put nothing in the queue.
        String check = checks.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(check), check != null && check.contains("cfg_rows"));
    }

    @Test
    public void requestDelayKeepsTheIntervalAndBoundsTheDelay() throws Exception {
        // The area host callback does nothing, because this test makes no request.
        CloudConfigCtrl ctrl = SignedConfigs.build(new CloudConfigCtrl.Builder().setProductId("delay_pid")
                .setAreaHost(c -> { }), context);
        RequestDelay delay = new RequestDelay(ctrl);
        // With the first argument false and no parameters, the delay stays disabled.
        delay.loadIntervalParams(false, "delay_pid-intervalParameter", "delay_pid-lastCheckUpdateTime", "");
        assertTrue(!delay.isEnabled());

        // Enabled with parameters, a request is allowed until markRequested records one.
        delay.loadIntervalParams(true, "delay_pid-intervalParameter", "delay_pid-lastCheckUpdateTime", "1,1440,2880,10080,3,10");
        assertTrue(delay.isEnabled());
        assertTrue(delay.isRequestAllowed());
        delay.markRequested();
        assertTrue(!delay.isRequestAllowed());
        // Each of the first three delays is between 0 and 10 minutes, given in milliseconds.
        for (int i = 0; i < 3; i++) {
            long wait = delay.getRandomDelay();
            assertTrue(String.valueOf(wait), wait >= 0 && wait <= 10 * 60_000L);
        }
        // After three delayed runs the next one goes at once.
        assertEquals(1L, delay.getRandomDelay());
    }
}
