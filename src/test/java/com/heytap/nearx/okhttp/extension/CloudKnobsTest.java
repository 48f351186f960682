/*
 * Tests two cloud-driven settings. The first builds a one-row SQLite timeouts table, gzips and
 * signs it as the CallTimeoutsConfig bundle, serves it to a CloudConfigCtrl, and checks that
 * TimeoutsLogic answers -1 before the controller is attached, the row's values after, and the same
 * values in a fresh instance. The second stores JSON under WNDCloudConfig in shared preferences
 * and checks that WeakNetLogic takes the background ping score weight from it only when it lies
 * between 0 and 1.
 */
package com.heytap.nearx.okhttp.extension;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.env.TestEnv;
import com.heytap.nearx.okhttp.extension.timeouts.ITimeoutsUpdate;
import com.heytap.nearx.okhttp.extension.timeouts.TimeoutsLogic;
import com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogic;
import com.heytap.nearx.tangramconfig.CloudConfigCtrl;
import com.heytap.nearx.tangramconfig.CloudEnv;
import com.heytap.nearx.tangramconfig.SignedConfigs;
import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.taphttp.core.HeyCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CloudKnobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Logger logger = new Logger(LogLevel.LEVEL_VERBOSE);

    /**
     * Deletes any earlier file so the table is made afresh each run, inserts one row whose seven
     * text columns are api, h2, 1, 100, 200, 300 and 400, closes the database and returns its
     * bytes gzipped.
     */
    private byte[] timeoutsDatabase() throws Exception {
        File file = new File(context.getCacheDir(), "timeouts.db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE timeouts (data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT)");
        ContentValues row = new ContentValues();
        String[] values = {"api", "h2", "1", "100", "200", "300", "400"};
        for (int i = 0; i < values.length; i++) row.put("data" + (i + 1), values[i]);
        db.insert("timeouts", null, row);
        db.close();
        return SignedConfigs.gzip(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void timeoutsComeFromTheCloudServiceElseMinusOne() throws Exception {
        SignedConfigs configs = new SignedConfigs();
        // The signer's public key becomes the environment's signature key, so the signed bundle
        // can be checked against it.
        TestEnv.INSTANCE.setSignatureKey(configs.publicKeyHex());
        byte[] bundle = configs.signed("CallTimeoutsConfig", 1, 1, timeoutsDatabase());
        AreaHost host = ctrl -> ctrl.addSource(SignedConfigs.source(bundle));
        CloudConfigCtrl ctrl = SignedConfigs.build(new CloudConfigCtrl.Builder().setProductId("knobs").setEnv(CloudEnv.TEST)
                .setAreaHost(host).setServices(new ControlConfig(new IPv6Config(), new AppTraceConfig()), ITimeoutsUpdate.class), context);
        HeyConfig config = new HeyConfig.Builder().build(context);
        TimeoutsLogic timeouts = new TimeoutsLogic();
        // No controller is attached yet, so the lookup gives -1.
        assertEquals(-1, timeouts.timeout(config, "h2", "api", 1));

        timeouts.setCloudConfigCtrl(ctrl, config, logger);
        // For the h2, api, 1 row, index 1 yields 200 and index 3 yields 400, the fifth and seventh
        // columns; protocol h3 matches no row and gives -1.
        assertEquals(200, timeouts.timeout(config, "h2", "api", 1));
        assertEquals(400, timeouts.timeout(config, "h2", "api", 3));
        assertEquals(-1, timeouts.timeout(config, "h3", "api", 1));
        // The values are kept for the next start.
        assertEquals(200, new TimeoutsLogic().timeout(config, "h2", "api", 1));
    }

    @Test
    public void weakNetWeightsOutsideZeroToOneFallBackToTheDefaults() {
        HeyCenter center = new HeyCenter(context, logger);
        // Nothing is stored yet, so the default 0.4 comes back.
        assertEquals(0.4, new WeakNetLogic().getAppBackRunningPingScoreWeights(center), 0.0);
        context.getSharedPreferences("WNDCloudConfig", Context.MODE_PRIVATE).edit()
                .putString("AppBackGroundRunningDetectConfig", "{\"pingScoreWeights\":\"1.5\"}").commit();
        // 1.5 lies outside 0 to 1, so the default stays.
        assertEquals(0.4, new WeakNetLogic().getAppBackRunningPingScoreWeights(center), 0.0);
        context.getSharedPreferences("WNDCloudConfig", Context.MODE_PRIVATE).edit()
                .putString("AppBackGroundRunningDetectConfig", "{\"pingScoreWeights\":\"0.25\"}").commit();
        // 0.25 is in range and is used.
        assertEquals(0.25, new WeakNetLogic().getAppBackRunningPingScoreWeights(center), 0.0);
    }
}
