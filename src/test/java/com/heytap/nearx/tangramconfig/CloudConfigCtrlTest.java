/*
 * Robolectric tests of the cloud-config controller built through CloudConfigCtrl.Builder. Each
 * test signs bundles with a fresh SignedConfigs key, and the public half of that key is installed
 * in TestEnv before any build, so a bundle signed by another key stays uncached. Controllers are
 * built off the main thread through SignedConfigs.build. The area host given to the builder
 * decides which bundled sources are added before the RegionHostProvider is attached. The tests
 * cover builder validation and sharing per product id, unpacking of the three config types, region
 * host choice, typed services over a SQLite config, and routing to the statistic and exception
 * handlers.
 */
package com.heytap.nearx.tangramconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.heytap.env.TestEnv;
import com.heytap.nearx.tangramconfig.annotation.CountryCode;
import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.tangramconfig.api.ExceptionHandler;
import com.heytap.nearx.tangramconfig.api.StatisticHandler;
import com.heytap.nearx.tangramconfig.bean.ConfigTrace;
import com.heytap.nearx.tangramconfig.model.ConfigParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigCtrlTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SignedConfigs configs;

    /** An area-host config service: the server of a country, by the CountryCode column. */
    public interface AreaService {
        AreaHostConfig area(@CountryCode(fieldName = "countryCode") String countryCode);
    }

    @Before
    public void setUp() throws Exception {
        configs = new SignedConfigs();
        // Runs before every test, so each controller checks signatures against this test's key.
        // Bundles from any other SignedConfigs instance then fail to verify.
        TestEnv.INSTANCE.setSignatureKey(configs.publicKeyHex());
    }

    private CloudConfigCtrl.Builder builder(String productId) {
        return new CloudConfigCtrl.Builder().setProductId(productId);
    }

    @Test
    public void buildRefusesBlankProductIdAndSharesTheControllerOfAProduct() throws Exception {
        try {
            // A whitespace-only product id counts as blank, and build throws
            // IllegalArgumentException.
            builder(" ").build(context);
            fail("blank product id accepted");
        } catch (IllegalArgumentException expected) {
        }
        CloudConfigCtrl first = SignedConfigs.build(builder("shared_product"), context);
        // A second build with the same product id returns the same instance instead of a new
        // controller.
        assertSame(first, SignedConfigs.build(builder("shared_product"), context));
        assertEquals("shared_product", first.getProductId());
    }

    /**
     * Writes a fresh SQLite file with a config table of four text columns, data1 to data4. Each
     * row fills the columns in order and leaves the rest null. The file is deleted first, so a
     * rerun does not append to old rows.
     */
    private File sqliteFile(String name, String[][] rows) {
        File file = new File(context.getCacheDir(), name);
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE config (data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)");
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < row.length; i++) values.put("data" + (i + 1), row[i]);
            db.insert("config", null, values);
        }
        db.close();
        return file;
    }

    /** A test-environment controller whose area host bundles [bundles] and then hands on to the region host. */
    private CloudConfigCtrl withBundles(String productId, byte[]... bundles) throws Exception {
        RegionHostProvider region = new RegionHostProvider();
        // Adds every bundle as a source first, then hands the controller on to the region host.
        AreaHost host = ctrl -> {
            for (byte[] bundle : bundles) ctrl.addSource(SignedConfigs.source(bundle));
            region.attach(ctrl);
        };
        return SignedConfigs.build(builder(productId).setEnv(CloudEnv.TEST).setAreaHost(host), context);
    }

    @Test
    public void initUnpacksEachBundledTypeAndRefusesABadSignature() throws Exception {
        byte[] db = Files.readAllBytes(sqliteFile("rows.db", new String[][]{{"a"}}).toPath());
        byte[] text = "file config".getBytes(StandardCharsets.UTF_8);
        // Signed by a second, freshly generated key, so its signature cannot verify against the
        // installed public key.
        byte[] forged = new SignedConfigs().signed("cfg_forged", 1, 2, SignedConfigs.gzip(text));
        // signed takes name, version, type and body. cfg_rows is version 3 of type 1, a gzipped
        // database. cfg_file is version 2 of type 2, a gzipped file. cfg_dir is version 1 of type
        // 3, a zip expected to unpack into a directory.
        CloudConfigCtrl ctrl = withBundles("bundles",
                configs.signed("cfg_rows", 3, 1, SignedConfigs.gzip(db)),
                configs.signed("cfg_file", 2, 2, SignedConfigs.gzip(text)),
                configs.signed("cfg_dir", 1, 3, SignedConfigs.zip("inner/a.txt", text)),
                forged);

        ConfigTrace rows = ctrl.getConfigTrace("cfg_rows");
        assertTrue(rows.isCached());
        assertEquals(1, rows.getConfigType());
        assertEquals(3, rows.getVersion());
        SQLiteDatabase stored = SQLiteDatabase.openDatabase(rows.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The single row written by sqliteFile must survive the gunzip and the copy into the
        // cache.
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(stored, "config"));
        stored.close();

        ConfigTrace file = ctrl.getConfigTrace("cfg_file");
        assertEquals(2, file.getConfigType());
        assertEquals("file config", new String(Files.readAllBytes(new File(file.getPath()).toPath()), StandardCharsets.UTF_8));

        ConfigTrace dir = ctrl.getConfigTrace("cfg_dir");
        assertEquals(3, dir.getConfigType());
        assertTrue(new File(dir.getPath(), "inner/a.txt").isFile());

        // The forged bundle is refused quietly: init still succeeds, and only that config is left
        // uncached.
        assertFalse(ctrl.getConfigTrace("cfg_forged").isCached());
    }

    private String hostFor(String productId, String region, CloudEnv env) throws Exception {
        RegionHostProvider provider = new RegionHostProvider();
        SignedConfigs.build(builder(productId).setEnv(env).setAreaHost(provider)
                .setParams(new ConfigParams(region, "", "", "", 0, Collections.emptyMap())), context);
        return provider.getCurrentHost();
    }

    @Test
    public void regionHostSplicesTheCountryIntoAHostThatResolvesElseFallsBack() throws Exception {
        // An explicit region is spliced into a conf-<region> host when that host resolves.
        assertEquals("https://conf-sg.cloud.test", hostFor("region_sg", "sg", CloudEnv.RELEASE));
        // No "conf-us" host resolves; the locale's country (US) gets the SEA server.
        assertEquals("https://conf-sea.cloud.test", hostFor("region_locale", "", CloudEnv.RELEASE));
        // Region case does not matter: CN gives the same lowercase conf-cn host.
        assertEquals("https://conf-cn.cloud.test", hostFor("region_cn", "CN", CloudEnv.RELEASE));
        // Set before the build, because in the TEST env the host comes from this URL and not from
        // the region.
        TestEnv.INSTANCE.setUrl("http://localhost:1/");
        assertEquals("http://localhost:1/", hostFor("region_test", "SG", CloudEnv.TEST));
    }

    @Test
    public void typedServiceQueriesRowsByCountryAndSplicesAMissingHost() throws Exception {
        // The SG row carries its own host, while the CN row leaves the host column empty.
        byte[] db = Files.readAllBytes(sqliteFile("areas.db", new String[][]{
                {"SG", "https://sg.host.test", "SG", ""},
                {"CN", "", "CN", ""}}).toPath());
        CloudConfigCtrl ctrl = withBundles("areas", configs.signed("area_cfg", 1, 1, SignedConfigs.gzip(db)));
        AreaService service = ctrl.createConfigService(AreaService.class, "area_cfg", 1);

        AreaHostConfig sg = service.area("sg");
        assertEquals("https://sg.host.test", sg.getAreaHost());
        // The test expects status 1 for a host read from a row, and status 2 for the spliced host
        // below.
        assertEquals(1, sg.getStatus());
        // OC is read as CN, whose row has no host: it is spliced from the default server.
        AreaHostConfig cn = service.area("oc");
        // Unlike getCurrentHost in hostFor, the spliced area host ends in a slash.
        assertEquals("https://conf-cn.cloud.test/", cn.getAreaHost());
        assertEquals(2, cn.getStatus());
        // No row and no host that resolves.
        assertNull(service.area("my"));
    }

    @Test
    public void eventsAndErrorsGoToTheGivenHandlers() throws Exception {
        List<String> seen = new ArrayList<>();
        StatisticHandler statistics = (ctx, appId, category, event, map) -> seen.add(appId + ":" + category + ":" + event + map);
        ExceptionHandler errors = (msg, throwable) -> seen.add(msg + ":" + throwable.getMessage());
        // The area host does nothing, so the controller gets no sources and no region provider.
        CloudConfigCtrl ctrl = SignedConfigs.build(builder("handlers").setStatisticHandler(statistics, 50)
                .setExceptionHandler(errors).setAreaHost(c -> { }), context);

        ctrl.recordCustomEvent(context, "10010", "10011", Map.of("k", "v"));
        ctrl.onUnexpectedException("copy failed", new IllegalStateException("disk"));
        // Both calls reach the handlers synchronously and in call order. The statistic line begins
        // with an app id the controller supplies, not one the test passed.
        assertEquals(List.of("20246:10010:10011{k=v}", "copy failed:disk"), seen);
    }
}
