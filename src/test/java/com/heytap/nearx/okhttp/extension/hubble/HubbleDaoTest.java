/*
 * Tests how HubbleDao stores per-key network statistics. Updates are dropped while the hubble
 * switch of WeakNetDetectManager is off; once it is on, updates for the same key merge into one
 * row, and dropping all data empties the table.
 */
package com.heytap.nearx.okhttp.extension.hubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.nearx.okhttp.extension.hubble.weaknet.WeakNetDetectManager;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.nearx.taphttp.statitics.HttpStatConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HubbleDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Logger logger = new Logger(LogLevel.LEVEL_VERBOSE);

    /**
     * Turns the shared switch off and closes the database after each test so state does not carry
     * into the next.
     */
    @After
    public void close() {
        WeakNetDetectManager.Companion.getInstance(logger).setHubbleOpen(false);
        HubbleDao.Companion.close();
    }

    /**
     * All entities share the key api.test_wifi, so every update targets one row; each counts one
     * call.
     */
    private static HubbleEntity entity(long dns, long maxTm, long minTm) {
        HubbleEntity entity = new HubbleEntity();
        entity.setKey("api.test_wifi");
        entity.setDns_cnt(dns);
        entity.setDns_max_tm(maxTm);
        entity.setDns_min_tm(minTm);
        entity.setCall_cnt(1);
        return entity;
    }

    @Test
    public void updatesMergeIntoOneRowPerKeyWhileStatisticsAreOpen() {
        HubbleDao dao = HubbleDao.Companion.getDataBase(logger);
        dao.initContext(context, new HeyCenter(context, logger), new HttpStatConfig(false, 100));
        dao.updateHubbleEntity(entity(1, 10, 5));
        // The switch is still off, so the update leaves the table empty.
        assertTrue(dao.getAllHubbleList().isEmpty());

        WeakNetDetectManager.Companion.getInstance(logger).setHubbleOpen(true);
        dao.updateHubbleEntity(entity(1, 10, 5));
        dao.updateHubbleEntity(entity(2, 20, 3));
        List<HubbleEntity> rows = dao.getHubbleEntityByKey("api.test_wifi");
        assertEquals(1, rows.size());
        // Merging (1, 10, 5) with (2, 20, 3) sums the DNS count to 3 and the call count to 2,
        // keeps the larger maximum 20 and the smaller minimum 3.
        assertEquals(3, rows.get(0).getDns_cnt());
        assertEquals(20, rows.get(0).getDns_max_tm());
        assertEquals(3, rows.get(0).getDns_min_tm());
        assertEquals(2, rows.get(0).getCall_cnt());

        dao.dropAllHubbleData();
        assertTrue(dao.getAllHubbleList().isEmpty());
    }
}
