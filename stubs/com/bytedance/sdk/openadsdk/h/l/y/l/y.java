// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses.
package com.bytedance.sdk.openadsdk.h.l.y.l;

import com.bykv.vk.openvk.api.proto.Bridge;

/** Wraps a bridge the SDK hands over. */
public class y {
    private final Bridge bridge;

    public y(Bridge bridge) {
        this.bridge = bridge;
    }
}
