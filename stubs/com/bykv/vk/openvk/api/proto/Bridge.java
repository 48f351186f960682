// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses.
package com.bykv.vk.openvk.api.proto;

/** An object the ad SDK talks to by numeric call ids and value sets. */
public interface Bridge {
    <T> T call(int id, ValueSet values, Class<T> clazz);

    ValueSet values();
}
