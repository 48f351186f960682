// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses.
package com.bykv.vk.openvk.api.proto;

/** Values under numeric keys. */
public interface ValueSet {

    interface ValueGetter<T> {
        T get();
    }

    <T> T objectValue(int key, Class<T> clazz);

    int intValue(int key);

    boolean booleanValue(int key);
}
