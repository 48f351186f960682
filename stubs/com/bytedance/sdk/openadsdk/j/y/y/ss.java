// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses.
package com.bytedance.sdk.openadsdk.j.y.y;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import valueset.ResourceUtils;

/** Base of the SDK's bridge adapters: every call ends in the hook {@link #l(int, ValueSet, Class)}. */
public abstract class ss implements Bridge {
    private ValueSet values;

    @Override
    public <T> T call(int id, ValueSet values, Class<T> clazz) {
        l(id, values, clazz);
        return null;
    }

    public void l(int id, ValueSet values, Class clazz) {
    }

    @Override
    public ValueSet values() {
        if (values == null) {
            values = ResourceUtils.create().build();
        }
        return values;
    }
}
