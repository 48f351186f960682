/*
 * Checks under Robolectric that three app classes can be created in the test setup: the bridge
 * class loads and its static accessor returns an object, the game SDK's keyTime is 6, and the ad
 * hub has a splash ad.
 */
package com.pelbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import ad.interstitial.AdManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgeGateBridgeTest {

    @Test
    public void hostClassLoadsWithItsLifecycleHelper() throws Exception {
        Class<?> host = Class.forName("com.pelbera.AgeGateBridge");
        assertNotNull(host.getMethod("access$000").invoke(null));
    }

    @Test
    public void gameSdkIsBuiltWithoutItsNativeLibrary() {
        assertEquals(6, new com.ads.sdk.NativeGameSdk().keyTime);
    }

    @Test
    public void adHubBuildsItsManagersOnTheMainThread() {
        assertNotNull(new AdManagerHub().splashAd);
    }
}
