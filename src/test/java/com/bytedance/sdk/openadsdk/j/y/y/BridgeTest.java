/*
 * Checks the anonymous bridge classes l and ko. values() exposes l's overridden getters under
 * numeric keys, and call() maps an id to an action method before passing it on to the
 * three-argument hook.
 */
package com.bytedance.sdk.openadsdk.j.y.y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bykv.vk.openvk.api.proto.ValueSet;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import valueset.ResourceUtils;

public class BridgeTest {

    @Test
    public void valuesAreReadAfreshAndCallsReachTheirActions() {
        int[] counter = {1};
        l bridge = new l() {
            @Override
            public int l() {
                return counter[0];
            }

            @Override
            public String y() {
                return "name";
            }
        };
        ValueSet values = bridge.values();
        assertEquals(1, values.intValue(263001));
        counter[0] = 5;
        // The value set reads the getter again on every lookup, so the changed counter shows.
        assertEquals(5, values.intValue(263001));
        assertEquals("name", values.objectValue(263002, String.class));

        List<String> calls = new ArrayList<>();
        ko actions = new ko() {
            @Override
            public void l() {
                calls.add("first");
            }

            @Override
            public void y() {
                calls.add("second");
            }

            @Override
            public void l(int id, ValueSet obj, Class clazz) {
                calls.add("hook " + id + " " + obj.objectValue(0, String.class));
            }
        };
        ValueSet args = ResourceUtils.create().add(0, "arg").build();
        assertNull(actions.call(222102, args, Void.class));
        actions.call(7, args, Void.class);
        // Id 222102 runs y() before the hook, and call returns null. Id 7 reaches only the hook,
        // and the no-argument l() never runs.
        assertEquals(List.of("second", "hook 222102 arg", "hook 7 arg"), calls);
    }
}
