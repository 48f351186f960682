/*
 * Robolectric tests of ConfigCacheManager's on-disk layout. Each manager is made for one product
 * id with new conditions (brand "new") and old conditions (brand "old"). compatibleOldConfigs runs
 * first, and files are placed under getConditionDires afterwards. The tests check three things.
 * getConfigs reads TCG_Nearx_<name>@<version> entries and keeps only the newest version of each.
 * An empty new layout takes its files from the old conditions directory. clearOtherConditions
 * removes other conditions' files and prefs.
 */
package com.heytap.nearx.tangramconfig.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.nearx.tangramconfig.CloudEnv;
import com.heytap.nearx.tangramconfig.bean.ConfigData;
import com.heytap.nearx.tangramconfig.model.ConfigVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ConfigVersion conditions(String brand) {
        // The two conditions differ only in brand, so they name different directories.
        return new ConfigVersion("client", "CN", "", 1, "", "", brand, "", 0, new HashMap<>(), "", 0, 0);
    }

    private ConfigCacheManager cache(String productId) {
        return new ConfigCacheManager(context, CloudEnv.RELEASE, productId, "", conditions("new"),
                new Logger(LogLevel.LEVEL_ERROR, "test"), false, "proc", conditions("old"));
    }

    private static void touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
    }

    @Test
    public void collectKeepsTheNewestVersionOfEachConfigAndDeletesTheOlder() throws Exception {
        ConfigCacheManager cache = cache("collect");
        // Runs before getConditionDires, so the test writes into the directory the manager uses.
        cache.compatibleOldConfigs();
        File files = new File(cache.getConditionDires(), "files");
        touch(new File(files, "TCG_Nearx_a@1"));
        touch(new File(files, "TCG_Nearx_a@3"));
        // b is created as a directory, not a file.
        new File(files, "TCG_Nearx_b@2").mkdirs();

        List<ConfigData> configs = cache.getConfigs();
        assertEquals(2, configs.size());
        // Entries read as name, type, version. The plain file a gives type 2 and the directory b
        // gives type 3, and version 3 of a wins over version 1.
        assertTrue(configs.contains(new ConfigData("a", 2, 3, 0, null)));
        assertTrue(configs.contains(new ConfigData("b", 3, 2, 0, null)));
        // The older version is deleted from disk, not just skipped.
        assertFalse(new File(files, "TCG_Nearx_a@1").exists());
    }

    @Test
    public void anEmptyNewLayoutFallsBackToTheOldConditionsDirectory() throws Exception {
        File configDir = context.getDir("TCG_compat_proc", Context.MODE_PRIVATE);
        // Builds the old directory name the way the test expects the manager to: TCG_Nearx plus
        // the old conditions' toString, with every character other than letters, digits, _ and -
        // replaced by _.
        touch(new File(configDir, "TCG_Nearx" + conditions("old").toString().replaceAll("[^A-Za-z0-9_-]", "_") + "/files/TCG_Nearx_kept@4"));

        ConfigCacheManager cache = cache("compat");
        // The test expects true here, when the files came from the old layout.
        assertTrue(cache.compatibleOldConfigs());
        assertEquals(List.of(new ConfigData("kept", 2, 4, 0, null)), cache.getConfigs());
    }

    @Test
    public void clearOtherConditionsDropsTheirFilesAndPrefsButKeepsItsOwn() throws Exception {
        ConfigCacheManager cache = cache("clear");
        cache.compatibleOldConfigs();
        cache.updateProductVersion(7);
        File other = new File(context.getDir("TCG_clear_proc", Context.MODE_PRIVATE), "TCG_Nearx_other/files/TCG_Nearx_x@1");
        touch(other);
        // The prefs name is built from the config directory and the other conditions' directory,
        // the same pattern the test expects for the manager's own prefs.
        SharedPreferences otherPrefs = context.getSharedPreferences("TCG@Nearx_TCG_clear_proc_TCG_Nearx_other", Context.MODE_PRIVATE);
        otherPrefs.edit().putInt("ProductVersion", 3).commit();
        File otherPrefsFile = new File(context.getDataDir(), "shared_prefs/TCG@Nearx_TCG_clear_proc_TCG_Nearx_other.xml");
        assertTrue(otherPrefsFile.exists());

        cache.clearOtherConditions();
        assertFalse(other.getParentFile().getParentFile().exists());
        assertFalse(otherPrefsFile.exists());
        // The open SharedPreferences instance is emptied as well, not only its file.
        assertEquals(0, otherPrefs.getInt("ProductVersion", 0));
        // The manager's own product version, set by updateProductVersion(7), is kept.
        assertEquals(7, cache.getProductVersion());
        assertTrue(cache.getConditionDires().exists());
    }
}
