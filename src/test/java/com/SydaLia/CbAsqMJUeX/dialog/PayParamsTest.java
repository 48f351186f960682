/*
 * Checks that PayParams, built from a string map, keeps every field at its default when the only
 * entries have a null key or value, and that one usable entry drives the constructor into native
 * code.
 */
package com.SydaLia.CbAsqMJUeX.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;

public class PayParamsTest {

    @Test
    public void mapWithoutUsableEntriesKeepsDefaults() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", null);
        map.put(null, "42");
        PayParams params = new PayParams(map);
        assertEquals(-1, params.resultCode);
        assertEquals(-4, params.channelCode);
        assertEquals(1.0f, params.rate, 0f);
        assertEquals("", params.orderId);
        assertTrue(params.extraParams.isEmpty());
    }

    @Test
    public void usableEntryReachesTheNativeSide() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", "A1");
        // No native library is loaded in a plain JVM test, so reaching native code shows up as
        // UnsatisfiedLinkError.
        assertThrows(UnsatisfiedLinkError.class, () -> new PayParams(map));
    }
}
